/*
 * Reads and writes LegalOpinionRequest JSON objects with legal_opinion and legal_approved, both
 * required. Neither property has a default, so fromJson needs no bit mask or reflective
 * constructor: it collects the two values, then throws if either is missing. toJson writes both
 * keys in the same order as the options.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LegalOpinionRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LegalOpinionRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("legal_opinion",
            "legal_approved")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "legal_opinion")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "legal_approved")

    /**
     * Capacity 41 matches "GeneratedJsonAdapter(LegalOpinionRequest)": 21 + 19 + 1.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("LegalOpinionRequest")
        append(')')
    }

    override fun fromJson(reader: JsonReader): LegalOpinionRequest {
        var legal_opinion: String? = null
        // Starts as null rather than false so that an absent key differs from a false value and is
        // reported by missingProperty.
        var legal_approved: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null throws here; a repeated key overwrites the earlier value.
                    legal_opinion = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("legal_opinion", "legal_opinion", reader)
                }
                1 -> {
                    legal_approved = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("legal_approved", "legal_approved", reader)
                }
                -1 -> {
                    // Unknown keys are skipped, name and value, so parsing continues with the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If either property is still missing after the object is closed, this throws and names
        // the JSON key.
        return LegalOpinionRequest(
            legal_opinion = legal_opinion ?: throw Util.missingProperty("legal_opinion",
                    "legal_opinion", reader),
            legal_approved = legal_approved ?: throw Util.missingProperty("legal_approved",
                    "legal_approved", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LegalOpinionRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("legal_opinion")
        stringAdapter.toJson(writer, value_.legal_opinion)
        writer.name("legal_approved")
        booleanAdapter.toJson(writer, value_.legal_approved)
        writer.endObject()
    }
}
