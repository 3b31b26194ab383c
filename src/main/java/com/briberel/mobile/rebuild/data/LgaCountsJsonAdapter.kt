/*
 * Converts LgaCounts objects to and from JSON objects keyed districts, communities and wards. One
 * int adapter serves all three fields. Each counter starts at 0, so an absent key yields zero
 * while a key with JSON null throws. Unknown keys are skipped. Writing emits every key, even when
 * its value is zero.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A [JsonAdapter] for [LgaCounts].
 */
class LgaCountsJsonAdapter(moshi: Moshi) : JsonAdapter<LgaCounts>() {

    private val options: JsonReader.Options = JsonReader.Options.of("districts", "communities",
        "wards")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "districts",
    )

    override fun toString(): String = "GeneratedJsonAdapter(LgaCounts)"

    override fun fromJson(reader: JsonReader): LgaCounts {
        // Starting at 0 rather than null lets a missing key fall through to zero without a mask or
        // a reflective constructor.
        var districts: Int? = 0
        var communities: Int? = 0
        var wards: Int? = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> districts = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("districts", "districts", reader)

                1 -> communities = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("communities", "communities", reader)

                2 -> wards = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("wards", "wards", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"wards":3} this builds LgaCounts(0, 0, 3); the !! checks cannot fail because every
        // assignment above is non-null.
        return LgaCounts(
            districts = districts!!,
            communities = communities!!,
            wards = wards!!,
        )
    }

    override fun toJson(writer: JsonWriter, value_: LgaCounts?) {
        // Only a non-null object can be written; nullable values need the nullSafe wrapper named
        // in the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("districts")
        intAdapter.toJson(writer, value_.districts)
        writer.name("communities")
        intAdapter.toJson(writer, value_.communities)
        writer.name("wards")
        intAdapter.toJson(writer, value_.wards)
        writer.endObject()
    }
}
