/*
 * Reads and writes ArchiveSection as a JSON object with the keys kind and label, using one String
 * adapter for both.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArchiveSectionJsonAdapter(moshi: Moshi) : JsonAdapter<ArchiveSection>() {
    private val options: JsonReader.Options = JsonReader.Options.of("kind", "label")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "kind")

    override fun toString(): String = "GeneratedJsonAdapter(ArchiveSection)"

    override fun fromJson(reader: JsonReader): ArchiveSection {
        var kind: String? = null
        var label: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped with their values, and a repeated key keeps its last value.
            when (reader.selectName(options)) {
                // An explicit JSON null throws here rather than falling back to the empty default.
                0 -> kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind", reader)
                1 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // A missing key becomes an empty string here, matching ArchiveSection's defaults, so no
        // mask or reflective constructor is needed.
        return ArchiveSection(kind = kind ?: "", label = label ?: "")
    }

    override fun toJson(writer: JsonWriter, value: ArchiveSection?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written, even when empty.
        writer.beginObject()
        writer.name("kind")
        stringAdapter.toJson(writer, value.kind)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.endObject()
    }
}
