/*
 * Reads and writes PasswordChange as a JSON object with two string fields. fromJson matches names
 * against a prebuilt options table and fills local nullable slots, skipping unknown keys. The
 * object is built only after the closing brace, so key order does not matter. toJson writes
 * old_password before new_password.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PasswordChangeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PasswordChange>() {
  private val options: JsonReader.Options = JsonReader.Options.of("old_password", "new_password")

  /**
   * A single String adapter is shared by both fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "old_password")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("PasswordChange").append(')') }

  override fun fromJson(reader: JsonReader): PasswordChange {
    var old_password: String? = null
    var new_password: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws at once, while a key that never appears is caught after the loop by
        // missingProperty; a duplicate key keeps its last value.
        0 -> old_password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("old_password",
            "old_password", reader)
        1 -> new_password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("new_password",
            "new_password", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PasswordChange(
        old_password = old_password ?: throw Util.missingProperty("old_password", "old_password",
            reader),
        new_password = new_password ?: throw Util.missingProperty("new_password", "new_password",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PasswordChange?) {
    // Throws rather than writing null; callers that need null output wrap the adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("old_password")
    stringAdapter.toJson(writer, value_.old_password)
    writer.name("new_password")
    stringAdapter.toJson(writer, value_.new_password)
    writer.endObject()
  }
}
