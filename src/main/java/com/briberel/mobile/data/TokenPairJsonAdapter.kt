/*
 * Converts TokenPair objects to and from JSON with Moshi, using the keys access and refresh. Both
 * are required. A JSON null throws unexpectedNull while reading, and a key missing from the object
 * throws missingProperty after endObject. Unknown keys are skipped, and because there are no
 * default values, no mask or reflective constructor is needed.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TokenPairJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TokenPair>() {
  private val options: JsonReader.Options = JsonReader.Options.of("access", "refresh")

  /**
   * One String adapter serves both properties, since both are non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "access")

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("TokenPair").append(')') }

  public override fun fromJson(reader: JsonReader): TokenPair {
    var access: String? = null
    var refresh: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> access = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("access",
            "access", reader)
        1 -> refresh = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refresh",
            "refresh", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // access is checked before refresh, so when both are missing the error names access.
    return TokenPair(
        access = access ?: throw Util.missingProperty("access", "access", reader),
        refresh = refresh ?: throw Util.missingProperty("refresh", "refresh", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TokenPair?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access")
    stringAdapter.toJson(writer, value_.access)
    writer.name("refresh")
    stringAdapter.toJson(writer, value_.refresh)
    writer.endObject()
  }
}
