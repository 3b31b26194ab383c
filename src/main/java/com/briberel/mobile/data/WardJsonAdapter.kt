/*
 * Reads and writes Ward as a JSON object with keys id, name and lga, using one Int adapter for
 * both numeric fields and a String adapter for the name. fromJson collects each key into a
 * nullable local and builds Ward only after the whole object is consumed, so key order in the
 * input does not matter. toJson writes the three keys in a fixed order.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WardJsonAdapter(moshi: Moshi) : JsonAdapter<Ward>() {
  public override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Ward").append(')')
    }
  /**
   * Positions in this list are the indices selectName returns, so the when branches in fromJson
   * must follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "lga")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  public override fun fromJson(reader: JsonReader): Ward {
    var id: Int? = null
    var name: String? = null
    var lga: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> id = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> lga = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lga", "lga",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Since Ward has no defaults, a key absent from the object ends in missingProperty here. A key
    // present with a null value has already failed with unexpectedNull inside the loop.
    return Ward(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        lga = lga ?: throw Util.missingProperty("lga", "lga", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Ward?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.intAdapter.toJson(writer, value_.id)
    writer.name("name")
    this.stringAdapter.toJson(writer, value_.name)
    writer.name("lga")
    this.intAdapter.toJson(writer, value_.lga)
    writer.endObject()
  }
}
