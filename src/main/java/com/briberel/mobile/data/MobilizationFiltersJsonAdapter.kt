/*
 * Converts MobilizationFilters to and from a JSON object whose single key, fields, holds a list of
 * ResourceField. That list is read through an adapter built for the parameterized type List of
 * ResourceField. Reading skips every other key, and writing always emits fields, even when the
 * list is empty.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MobilizationFiltersJsonAdapter(moshi: Moshi) : JsonAdapter<MobilizationFilters>() {
  private val opt: JsonReader.Options = JsonReader.Options.of("fields")
  private val listField: JsonAdapter<List<ResourceField>> =
    moshi.adapter(
      Types.newParameterizedType(List::class.java, ResourceField::class.java),
      emptySet(),
      "fields",
    )

  override fun fromJson(reader: JsonReader): MobilizationFilters {
    var fields: List<ResourceField>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(opt)) {
        // An explicit null list fails here, while an absent key is allowed.
        0 -> fields = listField.fromJson(reader) ?: throw Util.unexpectedNull("fields", "fields", reader)
        else -> {
          reader.skipName(); reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent fields key yields an empty list, matching the class default.
    return MobilizationFilters(fields = fields ?: emptyList())
  }

  override fun toJson(writer: JsonWriter, value: MobilizationFilters?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fields")
    listField.toJson(writer, value.fields)
    writer.endObject()
  }

  override fun toString() = "GeneratedJsonAdapter(MobilizationFilters)"
}
