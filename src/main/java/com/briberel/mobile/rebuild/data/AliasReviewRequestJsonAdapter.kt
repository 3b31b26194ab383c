/*
 * Reads and writes AliasReviewRequest JSON with Moshi, matching the single decision key and
 * skipping any others.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AliasReviewRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AliasReviewRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("decision")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "decision")

    override fun toString(): String = "GeneratedJsonAdapter(AliasReviewRequest)"

    override fun fromJson(reader: JsonReader): AliasReviewRequest {
        var decision: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for decision fails here as unexpectedNull, while an absent key fails
                // after the loop as missingProperty. There is no default to fall back on, so no
                // mask is kept.
                0 -> decision = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("decision",
                        "decision", reader)
            }
        }
        reader.endObject()
        return AliasReviewRequest(
            decision = decision ?: throw Util.missingProperty("decision", "decision", reader),
        )
    }

    /**
     * Always emits the decision key, so the output is an object with one string field.
     */
    override fun toJson(writer: JsonWriter, value_: AliasReviewRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("decision")
        stringAdapter.toJson(writer, value_.decision)
        writer.endObject()
    }
}
