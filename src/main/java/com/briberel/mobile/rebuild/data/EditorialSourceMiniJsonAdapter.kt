/*
 * Converts EditorialSourceMini to and from a six-key JSON object. Reading matches keys through
 * options, decodes each value with one of three shared delegates, and keeps each result in a
 * nullable local. After the object ends, absent keys fall back to fixed values and the constructor
 * is called directly with named arguments. Writing emits all six keys in options order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EditorialSourceMiniJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EditorialSourceMini>() {
  /**
   * Index order here must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "kind", "url",
      "enabled", "consecutive_failures")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "enabled")

  /**
   * Capacity 41 equals the 21 + 19 + 1 characters of the result.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("EditorialSourceMini").append(')') }

  /**
   * A key present with JSON null throws rather than taking the default, so null and absence are
   * handled differently; a repeated key keeps the last value.
   */
  override fun fromJson(reader: JsonReader): EditorialSourceMini {
    var id: Int? = null
    var name: String? = null
    var kind: String? = null
    var url: String? = null
    var enabled: Boolean? = null
    var consecutiveFailures: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind",
            reader)
        3 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        4 -> enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled",
            "enabled", reader)
        5 -> consecutiveFailures = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("consecutive_failures", "consecutive_failures", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The fallbacks 0, empty string and false repeat the data class defaults by hand, so a changed
    // default there must be changed here too or a missing key decodes to the old value. No
    // reflection or mask is needed, since every parameter is passed.
    return EditorialSourceMini(
        id = id ?: 0,
        name = name ?: "",
        kind = kind ?: "",
        url = url ?: "",
        enabled = enabled ?: false,
        consecutive_failures = consecutiveFailures ?: 0
    )
  }

  /**
   * Rejects null with a NullPointerException and writes every property, whether it holds a default
   * or not.
   */
  override fun toJson(writer: JsonWriter, value_: EditorialSourceMini?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("kind")
    stringAdapter.toJson(writer, value_.kind)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("enabled")
    booleanAdapter.toJson(writer, value_.enabled)
    writer.name("consecutive_failures")
    intAdapter.toJson(writer, value_.consecutive_failures)
    writer.endObject()
  }
}
