/*
 * Converts ResourceChoice to and from a JSON object with string keys "value" and "label". Both
 * properties are required and neither has a default, so no mask or reflective constructor is
 * involved. The one shared string adapter reads and writes both.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResourceChoiceJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResourceChoice>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value", "label")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "value")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ResourceChoice").append(')') }

  override fun fromJson(reader: JsonReader): ResourceChoice {
    var value_: String? = null
    var label: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null value throws at once, reported under the property name "value__".
          value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
              reader)
        }
        1 -> {
          label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
              reader)
        }
        -1 -> {
          // Unknown keys are skipped without error, so extra fields in the input do not fail
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object throws here, after endObject. Checks run in parameter order, so
    // a missing value is reported before a missing label.
    return ResourceChoice(
      value = value_ ?: throw Util.missingProperty("value__", "value", reader),
      label = label ?: throw Util.missingProperty("label", "label", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ResourceChoice?) {
    // Nullable callers must wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.endObject()
  }
}
