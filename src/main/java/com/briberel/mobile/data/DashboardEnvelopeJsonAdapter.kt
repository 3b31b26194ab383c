/*
 * Converts DashboardEnvelope to and from a JSON object with seven snake_case keys, handing each
 * value to an adapter that Moshi supplies when this adapter is built. fromJson records each key it
 * reads in a bitmask, rejects an explicit null for title, blocks, work_sections and charts, and
 * skips unknown keys. When every key appeared it calls the primary constructor. Otherwise it
 * passes the mask to the reflective defaults constructor, which is cached after the first lookup.
 * toJson writes all seven keys in the same order.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DashboardEnvelopeJsonAdapter(moshi: Moshi) : JsonAdapter<DashboardEnvelope>() {

    /**
     * The key order fixes the index that selectName returns, so the when branches and the mask
     * bits both depend on it; adding a key needs a new branch and a new bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "role_title",
        "dashboard_key",
        "jurisdiction",
        "blocks",
        "work_sections",
        "charts"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "role_title")
    private val listOfBlockAdapter: JsonAdapter<List<DashboardBlock>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, DashboardBlock::class.java),
        emptySet(),
        "blocks"
    )
    private val listOfSectionAdapter: JsonAdapter<List<DashboardWorkSection>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, DashboardWorkSection::class.java),
        emptySet(),
        "work_sections"
    )
    private val listOfChartAdapter: JsonAdapter<List<DashboardChart>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, DashboardChart::class.java),
        emptySet(),
        "charts"
    )

    /**
     * Caches the defaults constructor so the reflective lookup runs only while nothing is cached;
     * volatile makes a stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<DashboardEnvelope>? = null

    override fun fromJson(reader: JsonReader): DashboardEnvelope {
        var title: String? = null
        var roleTitle: String? = null
        var dashboardKey: String? = null
        var jurisdiction: String? = null
        // All bits start set, and each key read clears its own bit, from title at bit 0 to charts
        // at bit 6, so a set low bit means that key never appeared. An explicit null for a
        // nullable key still clears its bit, so null is kept instead of the default.
        var mask = -1
        var blocks: List<DashboardBlock>? = null
        var workSections: List<DashboardWorkSection>? = null
        var charts: List<DashboardChart>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        // An explicit JSON null for a non-null property fails here with a
                        // JsonDataException that names the key and the reader path.
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    roleTitle = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    dashboardKey = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    jurisdiction = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    blocks = listOfBlockAdapter.fromJson(reader)
                    if (blocks == null) {
                        throw Util.unexpectedNull("blocks", "blocks", reader)
                    }
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    workSections = listOfSectionAdapter.fromJson(reader)
                    if (workSections == null) {
                        throw Util.unexpectedNull("work_sections", "work_sections", reader)
                    }
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    charts = listOfChartAdapter.fromJson(reader)
                    if (charts == null) {
                        throw Util.unexpectedNull("charts", "charts", reader)
                    }
                    mask = mask and 0x40.inv()
                }
                -1 -> {
                    // No option matched and selectName did not consume the name, so both the name
                    // and its value are skipped, which drops unknown keys.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -128 is -1 with bits 0 to 6 cleared, meaning all seven keys were read; the non-null
        // assertions hold because those branches throw on null.
        if (mask == -128) {
            return DashboardEnvelope(
                title = title!!,
                role_title = roleTitle,
                dashboard_key = dashboardKey,
                jurisdiction = jurisdiction,
                blocks = blocks!!,
                work_sections = workSections!!,
                charts = charts!!
            )
        }

        // Reached when some key was missing; for example, reading only title and blocks gives -1 &
        // ~1 & ~0x10 = -18. The synthetic constructor takes the seven values, then the mask, then
        // a marker, and uses default values for parameters whose bit is still set.
        val ctor = constructorRef
            ?: DashboardEnvelope::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter.
        return ctor.newInstance(
            title,
            roleTitle,
            dashboardKey,
            jurisdiction,
            blocks,
            workSections,
            charts,
            mask,
            null
        )
    }

    /**
     * Keys are written in options order; null properties go to the writer, whose serializeNulls
     * setting decides whether they appear in the output.
     */
    override fun toJson(writer: JsonWriter, value: DashboardEnvelope?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("role_title")
        nullableStringAdapter.toJson(writer, value.role_title)
        writer.name("dashboard_key")
        nullableStringAdapter.toJson(writer, value.dashboard_key)
        writer.name("jurisdiction")
        nullableStringAdapter.toJson(writer, value.jurisdiction)
        writer.name("blocks")
        listOfBlockAdapter.toJson(writer, value.blocks)
        writer.name("work_sections")
        listOfSectionAdapter.toJson(writer, value.work_sections)
        writer.name("charts")
        listOfChartAdapter.toJson(writer, value.charts)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DashboardEnvelope)"
}
