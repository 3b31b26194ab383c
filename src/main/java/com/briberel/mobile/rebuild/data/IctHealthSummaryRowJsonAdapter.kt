/*
 * Reads and writes IctHealthSummaryRow as a JSON object with the keys state and count, matched by
 * their position in options. Unlike the text fields of IctChangeRow, both fields here reject an
 * explicit JSON null.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IctHealthSummaryRowJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<IctHealthSummaryRow>() {
  private val options: JsonReader.Options = JsonReader.Options.of("state", "count")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "state")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

  public override fun fromJson(reader: JsonReader): IctHealthSummaryRow {
    var state: String? = null
    var count: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A null state throws, but a missing state key falls back to the empty string when the
          // row is built.
          state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
        }
        1 -> {
          // Same rule for count: an explicit null throws, and a missing key yields 0.
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: the object {"count": 3} gives state "" and count 3, and any unknown keys were
    // skipped above.
    return IctHealthSummaryRow(
        state = state ?: "",
        count = count ?: 0)
  }

  public override fun toJson(writer: JsonWriter, value_: IctHealthSummaryRow?) {
    // Nullable values need the nullSafe wrapper because this method refuses a null row.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("state")
    stringAdapter.toJson(writer, value_.state)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(IctHealthSummaryRow)"
}
