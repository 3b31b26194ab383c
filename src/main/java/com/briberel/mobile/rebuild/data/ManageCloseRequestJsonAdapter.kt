/*
 * Reads and writes ManageCloseRequest as a JSON object with a single status key. fromJson skips
 * any other key and rejects a null status while reading. It also throws if status never appears,
 * so a missing key and a null value fail with different errors. toJson always writes the status
 * key.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ManageCloseRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ManageCloseRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ManageCloseRequest").append(')') }

  override fun fromJson(reader: JsonReader): ManageCloseRequest {
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // status was declared non-null, so fail if we see null.
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
              "status", reader)
        }
      }
    }
    reader.endObject()
    // This check can only trip for a key that never appeared, since null values were already
    // rejected above; a repeated status key keeps the last value.
    return ManageCloseRequest(
      status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ManageCloseRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
