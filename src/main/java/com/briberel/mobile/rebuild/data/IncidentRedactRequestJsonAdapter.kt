/*
 * Reads and writes an IncidentRedactRequest as a JSON object with the single key passage, using
 * one shared String adapter in both directions. fromJson skips unknown keys, keeps the last
 * passage it sees, and builds the request only after the object closes.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier")
public class IncidentRedactRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IncidentRedactRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("passage")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "passage")

    public override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("IncidentRedactRequest").append(')')
        }

    public override fun fromJson(reader: JsonReader): IncidentRedactRequest {
        var passage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null throws unexpectedNull here, and a body without the key throws
                // missingProperty after the loop, so a returned request never has a null passage.
                0 -> passage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("passage",
                        "passage", reader)
            }
        }
        reader.endObject()
        return IncidentRedactRequest(
            passage = passage ?: throw Util.missingProperty("passage", "passage", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: IncidentRedactRequest?) {
        // Null input throws instead of being written as JSON null; wrap the adapter with
        // nullSafe() for that.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("passage")
        stringAdapter.toJson(writer, value_.passage)
        writer.endObject()
    }
}
