/*
 * Converts ProjectEvidenceItem to and from JSON objects keyed by its snake_case property names.
 * fromJson accepts keys in any order, matches each against the options table and builds the item
 * only once the object closes; toJson writes all ten keys in declaration order. Three delegate
 * adapters taken from the Moshi instance at construction handle the int, non-null string and
 * nullable string values.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProjectEvidenceItemJsonAdapter(moshi: Moshi) : JsonAdapter<ProjectEvidenceItem>() {

    /**
     * The position of each key here is the index selectName returns, so the when branches in
     * fromJson must be changed in step if a key is added or moved.
     */
    private val options = JsonReader.Options.of("id", "kind", "kind_label", "title", "url", "file", "captured_at", "verification_state", "verification_state_label", "created_at")
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "id")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "kind")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "file")

    override fun fromJson(reader: JsonReader): ProjectEvidenceItem {
        reader.beginObject()
        // Absent fields keep the data class defaults
        var id = 0
        var kind = ""
        var kindLabel = ""
        var title = ""
        var url = ""
        var file: String? = null
        var capturedAt: String? = null
        var verificationState = ""
        var verificationStateLabel = ""
        var createdAt: String? = null
        // A repeated key is allowed and the last value read wins; for example {"id": 7, "extra":
        // 1, "file": null} gives id 7 and a null file, skips extra, and leaves every other field
        // at its default.
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for an unknown key, whose name
            // and value are then both skipped.
            when (reader.selectName(options)) {
                // An explicit JSON null for id or any non-null string field throws a
                // JsonDataException naming that field, while a missing key keeps the default.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind", reader)
                2 -> kindLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind_label", "kind_label", reader)
                3 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                4 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                // The three nullable fields accept JSON null without error.
                5 -> file = nullableStringAdapter.fromJson(reader)
                6 -> capturedAt = nullableStringAdapter.fromJson(reader)
                7 -> verificationState = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("verification_state", "verification_state", reader)
                8 -> verificationStateLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("verification_state_label", "verification_state_label", reader)
                9 -> createdAt = nullableStringAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // Arguments are positional, so their order must match the ProjectEvidenceItem constructor.
        return ProjectEvidenceItem(id, kind, kindLabel, title, url, file, capturedAt, verificationState, verificationStateLabel, createdAt)
    }

    override fun toJson(writer: JsonWriter, value: ProjectEvidenceItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id"); intAdapter.toJson(writer, value.id)
        writer.name("kind"); stringAdapter.toJson(writer, value.kind)
        writer.name("kind_label"); stringAdapter.toJson(writer, value.kind_label)
        writer.name("title"); stringAdapter.toJson(writer, value.title)
        writer.name("url"); stringAdapter.toJson(writer, value.url)
        writer.name("file"); nullableStringAdapter.toJson(writer, value.file)
        writer.name("captured_at"); nullableStringAdapter.toJson(writer, value.captured_at)
        writer.name("verification_state"); stringAdapter.toJson(writer, value.verification_state)
        writer.name("verification_state_label"); stringAdapter.toJson(writer, value.verification_state_label)
        writer.name("created_at"); nullableStringAdapter.toJson(writer, value.created_at)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(ProjectEvidenceItem)"
}
