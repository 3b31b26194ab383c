/*
 * Converts ImpactMetric to and from JSON objects for Moshi. fromJson reads names in any order,
 * matches them against options and records in a bit mask which of the ten properties appeared. A
 * complete object goes through the normal constructor, while a partial one goes through the Kotlin
 * default-argument constructor, found by reflection and cached. toJson writes all ten properties
 * back under their JSON names in one fixed order. Non-null properties reject an explicit JSON null
 * with an exception, while value, period, last_updated and note accept it.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ImpactMetricJsonAdapter(moshi: Moshi) : JsonAdapter<ImpactMetric>() {
    /**
     * The index of each name here is what selectName returns and what the when branches and mask
     * bits in fromJson depend on, so this order must stay in step with them.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("key", "label", "value", "recorded", "suffix", "definition",
            "period", "last_updated", "source", "note")

    /**
     * One adapter serves every non-nullable String property (key, label, suffix, definition,
     * source); the name passed only labels the lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "key")

    /**
     * Uses the boxed Integer type so a JSON null can come back as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "value")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "recorded")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "period")

    @Volatile
    private var constructorRef: Constructor<ImpactMetric>? = null

    /**
     * Capacity 34 is the exact length: 21 characters for the prefix, 12 for the class name and 1
     * for the bracket.
     */
    override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(").append("ImpactMetric").append(')') }

    override fun fromJson(reader: JsonReader): ImpactMetric {
        // Non-null properties start as null so that a missing one can be told apart; recorded
        // starts false because a primitive has no null.
        var key: String? = null
        var label: String? = null
        var value: Int? = null
        var recorded: Boolean = false
        var suffix: String? = null
        var definition: String? = null
        var period: String? = null
        var lastUpdated: String? = null
        var source: String? = null
        var note: String? = null
        // Each bit still set marks a property absent from the JSON.
        var mask = -1
        // Starting the mask at -1 sets all 32 bits, but only the low ten are ever cleared.
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names yield -1 and are skipped together with their values; a name seen twice
            // overwrites the earlier value, and its bit is already clear.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // An explicit null here throws from Util.unexpectedNull instead of falling back to
                // the default, and the bit is cleared only after a non-null value is stored.
                0 -> { key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader); mask = mask and (1 shl 0).inv() }
                1 -> { label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader); mask = mask and (1 shl 1).inv() }
                // A JSON null is kept as null and still counts as present.
                2 -> { value = nullableIntAdapter.fromJson(reader); mask = mask and (1 shl 2).inv() }
                3 -> { recorded = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recorded", "recorded", reader); mask = mask and (1 shl 3).inv() }
                4 -> { suffix = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("suffix", "suffix", reader); mask = mask and (1 shl 4).inv() }
                5 -> { definition = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("definition", "definition", reader); mask = mask and (1 shl 5).inv() }
                6 -> { period = nullableStringAdapter.fromJson(reader); mask = mask and (1 shl 6).inv() }
                7 -> { lastUpdated = nullableStringAdapter.fromJson(reader); mask = mask and (1 shl 7).inv() }
                8 -> { source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source", reader); mask = mask and (1 shl 8).inv() }
                9 -> { note = nullableStringAdapter.fromJson(reader); mask = mask and (1 shl 9).inv() }
            }
        }
        reader.endObject()
        // 0xFFFFFC00 is -1 with bits 0–9 cleared, meaning all ten properties appeared. For
        // example, an object lacking note leaves bit 9 set (0xFFFFFE00) and takes the else branch.
        return if (mask == 0xFFFFFC00.toInt()) {
            ImpactMetric(
                key = key as String,
                label = label as String,
                value = value,
                recorded = recorded,
                suffix = suffix as String,
                definition = definition as String,
                period = period,
                last_updated = lastUpdated,
                source = source as String,
                note = note
            )
        }
        else {
            // Missing properties fall back to their defaults via the synthetic constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                (ImpactMetric::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Int::class.javaObjectType,
                        Boolean::class.javaPrimitiveType, String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it })
            // The mask tells the constructor which parameters to replace with their defaults, and
            // null fills the marker parameter; variables of missing properties are still null or
            // false here, and those values are ignored.
            localConstructor.newInstance(key, label, value, recorded, suffix, definition,
                    period, lastUpdated, source, note, mask, null)
        }
    }

    /**
     * The plain adapter rejects a null ImpactMetric; writing one needs the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: ImpactMetric?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writes all ten names in declaration order even when a value equals its default; nulls in
        // the nullable properties go through the writer's own null handling.
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("value")
        nullableIntAdapter.toJson(writer, value_.value)
        writer.name("recorded")
        booleanAdapter.toJson(writer, value_.recorded)
        writer.name("suffix")
        stringAdapter.toJson(writer, value_.suffix)
        writer.name("definition")
        stringAdapter.toJson(writer, value_.definition)
        writer.name("period")
        nullableStringAdapter.toJson(writer, value_.period)
        writer.name("last_updated")
        nullableStringAdapter.toJson(writer, value_.last_updated)
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        writer.name("note")
        nullableStringAdapter.toJson(writer, value_.note)
        writer.endObject()
    }
}
