/*
 * Converts LgaAliasRef objects to and from JSON objects keyed id, alias, status and target_kind.
 * Reading sends each matched key to the int adapter or the one string adapter shared by the three
 * text fields. Unknown keys are skipped. Missing fields are filled in directly with the same 0 and
 * empty-string defaults the class declares. Writing always emits all four keys in a fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A [JsonAdapter] for [LgaAliasRef].
 */
class LgaAliasRefJsonAdapter(moshi: Moshi) : JsonAdapter<LgaAliasRef>() {

    /**
     * Positions 0 to 3 here are the selectName results matched below; -1 means the key is not
     * listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "alias", "status",
        "target_kind")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "id",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "alias",
    )

    override fun toString(): String = "GeneratedJsonAdapter(LgaAliasRef)"

    override fun fromJson(reader: JsonReader): LgaAliasRef {
        var id: Int? = 0
        var alias: String? = null
        var status: String? = null
        var targetKind: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present but holds JSON null is rejected here rather than replaced
                // by the default.
                0 -> id = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)

                1 -> alias = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("alias", "alias", reader)

                2 -> status = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)

                3 -> targetKind = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("target_kind", "target_kind", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"id":5,"extra":1}, extra is skipped and the result is LgaAliasRef(5, "", "", "");
        // id is only ever assigned non-null, so the !! cannot fail.
        return LgaAliasRef(
            id = id!!,
            alias = alias ?: "",
            status = status ?: "",
            target_kind = targetKind ?: "",
        )
    }

    override fun toJson(writer: JsonWriter, value_: LgaAliasRef?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("alias")
        stringAdapter.toJson(writer, value_.alias)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("target_kind")
        stringAdapter.toJson(writer, value_.target_kind)
        writer.endObject()
    }
}
