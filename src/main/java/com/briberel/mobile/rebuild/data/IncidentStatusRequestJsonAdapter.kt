/*
 * Maps an IncidentStatusRequest to and from a JSON object holding only status, read and written
 * through one shared String adapter. Unknown keys are skipped, a repeated status key keeps its
 * last value, and the request is built only after endObject.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier")
public class IncidentStatusRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IncidentStatusRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "status")

    public override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("IncidentStatusRequest").append(')')
        }

    public override fun fromJson(reader: JsonReader): IncidentStatusRequest {
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A null status value throws unexpectedNull at once, and a missing key throws
                // missingProperty when the constructor argument is built. So no returned request
                // has a null status.
                0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
            }
        }
        reader.endObject()
        return IncidentStatusRequest(
            status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: IncidentStatusRequest?) {
        // Null input throws instead of being written as JSON null; use nullSafe() for that.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
