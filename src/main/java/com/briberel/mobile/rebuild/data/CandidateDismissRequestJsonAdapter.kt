/*
 * Converts CandidateDismissRequest to and from a JSON object with one "reason" string, and hands
 * the string reading and writing to an adapter obtained from Moshi. Reading matches names against
 * a prebuilt options table, skips unknown names, and builds the object only after the closing
 * brace. Writing always emits exactly that one field.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CandidateDismissRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CandidateDismissRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("reason")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "reason")

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("CandidateDismissRequest").append(')') }

  public override fun fromJson(reader: JsonReader): CandidateDismissRequest {
    var reason: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws instead of being stored, so reason is still null after the loop
        // only when the key never appeared, and that case is reported as a missing property.
        0 -> reason = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reason",
            "reason", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CandidateDismissRequest(
        reason = reason ?: throw Util.missingProperty("reason", "reason", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CandidateDismissRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reason")
    stringAdapter.toJson(writer, value_.reason)
    writer.endObject()
  }
}
