/*
 * Moshi adapter for the one-key error wrapper, which hands the inner object to the ApiError
 * adapter obtained from Moshi. Because the wrapper declares no defaults, the adapter needs no mask
 * or reflection: fromJson either returns an envelope or throws.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiErrorEnvelopeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiErrorEnvelope>() {
    private val options: JsonReader.Options = JsonReader.Options.of("error")

    private val apiErrorAdapter: JsonAdapter<ApiError> = moshi.adapter<ApiError>(ApiError::class.java,
        emptySet(), "error")

    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("ApiErrorEnvelope").append(')') }

    override fun fromJson(reader: JsonReader): ApiErrorEnvelope {
        reader.beginObject()
        var error: ApiError? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A null error value is rejected here, and a later duplicate key replaces an
                // earlier one.
                0 -> error = apiErrorAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("error", "error", reader)
            }
        }
        reader.endObject()
        // An object with no error key, such as {}, fails with missingProperty instead of producing
        // an envelope.
        return ApiErrorEnvelope(
            error = error ?: throw Util.missingProperty("error", "error", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiErrorEnvelope?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("error")
        apiErrorAdapter.toJson(writer, value.error)
        writer.endObject()
    }
}
