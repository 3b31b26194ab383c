/*
 * Converts BriefingData to and from a JSON object with eight fixed keys. fromJson reads keys in
 * any order and maps each to a branch by its index in options. It ignores keys it does not know,
 * rejects an explicit JSON null for any field, and records each key it reads by clearing a bit in
 * an int mask. When all eight keys arrive it calls the ordinary constructor. Otherwise it calls
 * Kotlin's synthetic defaults constructor, found by reflection on the first such object and
 * cached, and passes the mask so that missing fields take the class defaults. toJson always writes
 * all eight keys.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [BriefingData]. Every field must be non-null when present;
 * fields that are absent fall back to the model's own defaults.
 */
class BriefingDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BriefingData>() {
    /**
     * The order of this list fixes the indices that selectName returns, and the when branches in
     * fromJson switch on those indices, so reordering only one of them would store values in the
     * wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "kind",
            "kind_label",
            "title",
            "period_label",
            "period_start",
            "period_end",
            "stats",
            "sections",
        )

    /**
     * One adapter serves all six string fields; fromJson treats a null result from it as an error
     * for every one of them.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "kind")
    private val statListAdapter: JsonAdapter<List<BriefingStat>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, BriefingStat::class.java),
            emptySet(),
            "stats",
        )
    private val sectionListAdapter: JsonAdapter<List<BriefingSection>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, BriefingSection::class.java),
            emptySet(),
            "sections",
        )

    // Cached synthetic constructor that fills in defaults for missing fields.
    @Volatile
    private var constructorRef: Constructor<BriefingData>? = null

    override fun fromJson(reader: JsonReader): BriefingData {
        // These starting values only fill argument slots: for a key missing from the JSON, the
        // defaults constructor ignores the value because that key's mask bit stays set.
        var kind = ""
        var kindLabel = ""
        var title = ""
        var periodLabel = ""
        var periodStart = ""
        var periodEnd = ""
        var stats: List<BriefingStat> = emptyList()
        var sections: List<BriefingSection> = emptyList()
        // A cleared bit marks a field that was present in the JSON.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's position in options, or -1 for an unlisted key, which
            // falls through to the else branch.
            when (reader.selectName(options)) {
                0 -> {
                    kind = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("kind", "kind", reader)
                    // Bit 0 belongs to kind; each later branch clears the next power of two,
                    // ending with 0x80 for sections.
                    mask = mask and 1.inv()
                }
                1 -> {
                    kindLabel = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("kind_label", "kind_label", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    periodLabel = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("period_label", "period_label", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    periodStart = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("period_start", "period_start", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    periodEnd = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("period_end", "period_end", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    stats = statListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("stats", "stats", reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    sections = sectionListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sections", "sections", reader)
                    mask = mask and 0x80.inv()
                }
                else -> {
                    // When selectName finds no match it leaves the name unread, so the name must
                    // be skipped before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -256 is -1 with its low eight bits cleared, which means all eight keys were read and
        // every local already holds a real value.
        if (mask == -256) {
            return BriefingData(
                kind = kind,
                kind_label = kindLabel,
                title = title,
                period_label = periodLabel,
                period_start = periodStart,
                period_end = periodEnd,
                stats = stats,
                sections = sections,
            )
        }
        // Example: JSON with only kind and title gives mask -1 & ~1 & ~4 = -6, which leaves bits 1
        // and 3 to 7 set, so kind_label, period_label, period_start, period_end, stats and
        // sections take their declared defaults; the reflective lookup happens once and is then
        // reused from constructorRef.
        val localConstructor: Constructor<BriefingData> =
            this.constructorRef
                ?: BriefingData::class.java
                    .getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        List::class.java,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
        // The trailing null fills the marker parameter that exists only to give the synthetic
        // constructor a distinct signature.
        return localConstructor.newInstance(
            kind,
            kindLabel,
            title,
            periodLabel,
            periodStart,
            periodEnd,
            stats,
            sections,
            mask,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: BriefingData?,
    ) {
        // A null value is refused rather than written; a caller that needs JSON null output wraps
        // this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written in the same order as options, even when it equals its default.
        writer.beginObject()
        writer.name("kind"); stringAdapter.toJson(writer, value_.kind)
        writer.name("kind_label"); stringAdapter.toJson(writer, value_.kind_label)
        writer.name("title"); stringAdapter.toJson(writer, value_.title)
        writer.name("period_label"); stringAdapter.toJson(writer, value_.period_label)
        writer.name("period_start"); stringAdapter.toJson(writer, value_.period_start)
        writer.name("period_end"); stringAdapter.toJson(writer, value_.period_end)
        writer.name("stats"); statListAdapter.toJson(writer, value_.stats)
        writer.name("sections"); sectionListAdapter.toJson(writer, value_.sections)
        writer.endObject()
    }

    /**
     * Names the adapter and its target type for debugging output.
     */
    override fun toString(): String =
        "GeneratedJsonAdapter(" + "BriefingData" + ")"
}
