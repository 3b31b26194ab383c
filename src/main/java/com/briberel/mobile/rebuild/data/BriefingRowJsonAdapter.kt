/*
 * Reads and writes BriefingRow as a JSON object with Moshi. Four adapters are looked up once when
 * the adapter is built. fromJson starts its locals at the same defaults as the data class,
 * overwrites each one whose name matches options, then builds the row. toJson writes all twelve
 * fields in options order. Nested generator data goes through whatever adapter Moshi supplies for
 * StaffUserRef.
 */
package com.briberel.mobile.rebuild.data

/**
 * JsonAdapter for [BriefingRow].
 */
class BriefingRowJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<BriefingRow>() {
    /**
     * The positions here are the indices tested in the when of fromJson, from 0 for id to 11 for
     * updated_at.
     */
    private val options: com.squareup.moshi.JsonReader.Options =
            com.squareup.moshi.JsonReader.Options.of("id", "period_kind", "period_kind_label",
            "period_start", "period_end", "title", "body", "email_status", "emailed_at",
            "generated_by", "created_at", "updated_at")

    private val intAdapter: com.squareup.moshi.JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "period_kind")

    /**
     * Kept apart from stringAdapter so that nullable fields accept JSON null instead of throwing.
     */
    private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "period_start")

    private val nullableStaffUserRefAdapter: com.squareup.moshi.JsonAdapter<StaffUserRef?> =
            moshi.adapter(StaffUserRef::class.java, emptySet(), "generated_by")

    override fun fromJson(reader: com.squareup.moshi.JsonReader): BriefingRow {
        // These starting values mirror the constructor defaults, so a missing key leaves 0, an
        // empty string or null; an empty object {} gives an all-default row.
        var id: Int = 0
        var period_kind: String = ""
        var period_kind_label: String = ""
        var period_start: String? = null
        var period_end: String? = null
        var title: String = ""
        var body: String = ""
        var email_status: String = ""
        var emailed_at: String? = null
        var generated_by: StaffUserRef? = null
        var created_at: String? = null
        var updated_at: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the name's index in options, or -1 if the name is not there. A
            // repeated key is read again, so the last value wins.
            when (reader.selectName(options)) {
                // An explicit null is rejected for a non-null field, even though leaving the key
                // out is allowed.
                0 -> id = intAdapter.fromJson(reader) ?: throw
                        com.squareup.moshi.internal.Util.unexpectedNull("id", "id", reader)
                1 -> period_kind = stringAdapter.fromJson(reader) ?: throw
                        com.squareup.moshi.internal.Util.unexpectedNull("period_kind", "period_kind", reader)
                2 -> period_kind_label = stringAdapter.fromJson(reader) ?: throw
                        com.squareup.moshi.internal.Util.unexpectedNull("period_kind_label",
                        "period_kind_label", reader)
                // For nullable fields, a JSON null just stores null.
                3 -> period_start = nullableStringAdapter.fromJson(reader)
                4 -> period_end = nullableStringAdapter.fromJson(reader)
                5 -> title = stringAdapter.fromJson(reader) ?: throw
                        com.squareup.moshi.internal.Util.unexpectedNull("title", "title", reader)
                6 -> body = stringAdapter.fromJson(reader) ?: throw
                        com.squareup.moshi.internal.Util.unexpectedNull("body", "body", reader)
                7 -> email_status = stringAdapter.fromJson(reader) ?: throw
                        com.squareup.moshi.internal.Util.unexpectedNull("email_status", "email_status",
                        reader)
                8 -> emailed_at = nullableStringAdapter.fromJson(reader)
                // Read through the StaffUserRef adapter from the same Moshi instance; a null gives
                // a row with no generator.
                9 -> generated_by = nullableStaffUserRefAdapter.fromJson(reader)
                10 -> created_at = nullableStringAdapter.fromJson(reader)
                11 -> updated_at = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Every field is passed explicitly, and the locals already hold the defaults for keys that
        // were absent.
        return BriefingRow(
                id = id,
                period_kind = period_kind,
                period_kind_label = period_kind_label,
                period_start = period_start,
                period_end = period_end,
                title = title,
                body = body,
                email_status = email_status,
                emailed_at = emailed_at,
                generated_by = generated_by,
                created_at = created_at,
                updated_at = updated_at
        )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: BriefingRow?) {
        if (value == null) {
            // A null row can only be written through a nullSafe wrapper around this adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Writes every field in options order with its matching adapter; fields holding null are
        // handed to the nullable adapters as they are.
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("period_kind")
        stringAdapter.toJson(writer, value.period_kind)
        writer.name("period_kind_label")
        stringAdapter.toJson(writer, value.period_kind_label)
        writer.name("period_start")
        nullableStringAdapter.toJson(writer, value.period_start)
        writer.name("period_end")
        nullableStringAdapter.toJson(writer, value.period_end)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("body")
        stringAdapter.toJson(writer, value.body)
        writer.name("email_status")
        stringAdapter.toJson(writer, value.email_status)
        writer.name("emailed_at")
        nullableStringAdapter.toJson(writer, value.emailed_at)
        writer.name("generated_by")
        nullableStaffUserRefAdapter.toJson(writer, value.generated_by)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value.created_at)
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value.updated_at)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BriefingRow)"
}
