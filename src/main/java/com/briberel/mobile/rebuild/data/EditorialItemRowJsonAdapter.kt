/*
 * Converts EditorialItemRow to and from JSON by hand with Moshi's streaming reader and writer.
 * fromJson matches each incoming name against a fixed option list, sends the value to a shared
 * sub-adapter for that field's type, then builds the row. toJson writes every field in the same
 * fixed order. The sub-adapters are fetched once from the Moshi instance at construction and
 * reused on every call.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EditorialItemRowJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EditorialItemRow>() {
    /**
     * The position of each name here is the number that selectName returns, so the when branches
     * in fromJson must follow this exact order; reordering or inserting a name without renumbering
     * the branches sends values to the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id", "key", "kind", "kind_label", "state", "state_label", "title",
            "source", "source_url", "article", "opportunity", "report",
            "community_report", "version", "reviewed_by", "created_at", "updated_at",
        )

    /**
     * The last argument is only the field name used in error messages; a single adapter per type
     * serves every field of that type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "key")
    private val nullableStaffSourceRefAdapter: JsonAdapter<StaffSourceRef?> =
        moshi.adapter(StaffSourceRef::class.java, emptySet(), "source")
    /**
     * javaObjectType asks for the boxed Integer so JSON null can come back as null, unlike
     * intAdapter above.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "article")
    private val nullableStaffUserRefAdapter: JsonAdapter<StaffUserRef?> =
        moshi.adapter(StaffUserRef::class.java, emptySet(), "reviewed_by")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "created_at")

    override fun toString(): String = "GeneratedJsonAdapter(EditorialItemRow)"

    override fun fromJson(reader: JsonReader): EditorialItemRow {
        // These start values repeat the data class defaults because the constructor call below
        // passes every field explicitly; a field absent from the JSON keeps the value set here, so
        // changing a default in EditorialItemRow alone does not change decoding.
        var id = 0
        var key: String = ""
        var kind: String = ""
        var kind_label: String = ""
        var state: String = ""
        var state_label: String = ""
        var title: String = ""
        var source: StaffSourceRef? = null
        var source_url: String = ""
        var article: Int? = null
        var opportunity: Int? = null
        var report: Int? = null
        var community_report: Int? = null
        var version = 0
        var reviewed_by: StaffUserRef? = null
        var created_at: String? = null
        var updated_at: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A name that appears twice is simply assigned again, so the last value wins.
            when (reader.selectName(options)) {
                // An explicit JSON null for a non-null field throws a JsonDataException, while a
                // missing field keeps its start value; for example, {"title":null} fails but {}
                // yields title "".
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                2 -> kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind", reader)
                3 -> kind_label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind_label", "kind_label", reader)
                4 -> state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
                5 -> state_label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state_label", "state_label", reader)
                6 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                // The nullable fields accept JSON null and store it as is.
                7 -> source = nullableStaffSourceRefAdapter.fromJson(reader)
                8 -> source_url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source_url", "source_url", reader)
                9 -> article = nullableIntAdapter.fromJson(reader)
                10 -> opportunity = nullableIntAdapter.fromJson(reader)
                11 -> report = nullableIntAdapter.fromJson(reader)
                12 -> community_report = nullableIntAdapter.fromJson(reader)
                13 -> version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
                14 -> reviewed_by = nullableStaffUserRefAdapter.fromJson(reader)
                15 -> created_at = nullableStringAdapter.fromJson(reader)
                16 -> updated_at = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown names are consumed together with their values, so
                    // {"id":5,"extra":[1,2]} decodes to id 5 and the other fields at their start
                    // values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject must follow the loop so the reader leaves the object fully consumed for any
        // caller reading further.
        reader.endObject()
        return EditorialItemRow(
            id = id,
            key = key,
            kind = kind,
            kind_label = kind_label,
            state = state,
            state_label = state_label,
            title = title,
            source = source,
            source_url = source_url,
            article = article,
            opportunity = opportunity,
            report = report,
            community_report = community_report,
            version = version,
            reviewed_by = reviewed_by,
            created_at = created_at,
            updated_at = updated_at,
        )
    }

    override fun toJson(writer: JsonWriter, value_: EditorialItemRow?) {
        // This adapter does not handle a null row itself; wrapping it with nullSafe makes a null
        // row be written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All seventeen names are written every time, in the order of the options list; whether a
        // null value becomes an explicit null depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("kind")
        stringAdapter.toJson(writer, value_.kind)
        writer.name("kind_label")
        stringAdapter.toJson(writer, value_.kind_label)
        writer.name("state")
        stringAdapter.toJson(writer, value_.state)
        writer.name("state_label")
        stringAdapter.toJson(writer, value_.state_label)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("source")
        nullableStaffSourceRefAdapter.toJson(writer, value_.source)
        writer.name("source_url")
        stringAdapter.toJson(writer, value_.source_url)
        writer.name("article")
        nullableIntAdapter.toJson(writer, value_.article)
        writer.name("opportunity")
        nullableIntAdapter.toJson(writer, value_.opportunity)
        writer.name("report")
        nullableIntAdapter.toJson(writer, value_.report)
        writer.name("community_report")
        nullableIntAdapter.toJson(writer, value_.community_report)
        writer.name("version")
        intAdapter.toJson(writer, value_.version)
        writer.name("reviewed_by")
        nullableStaffUserRefAdapter.toJson(writer, value_.reviewed_by)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value_.created_at)
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value_.updated_at)
        writer.endObject()
    }
}
