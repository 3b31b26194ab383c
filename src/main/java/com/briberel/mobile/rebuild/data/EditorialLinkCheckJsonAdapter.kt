/*
 * Converts EditorialLinkCheck to and from a JSON object with Moshi. fromJson matches keys in any
 * order through the options table and records which of the six fields appeared in a bit mask. It
 * builds the object directly when all six appeared, and otherwise through the reflective
 * default-argument constructor. toJson writes all six keys in declaration order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EditorialLinkCheckJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EditorialLinkCheck>() {
  /**
   * Key order fixes the indexes selectName returns, so it must match the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "opportunity", "url", "day", "state", "http_status")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "opportunity")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "day")

  /**
   * Looked up on the first read that lacks a field, then reused; concurrent first reads may each
   * look it up and store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<EditorialLinkCheck>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("EditorialLinkCheck").append(')') }

  override fun fromJson(reader: JsonReader): EditorialLinkCheck {
    var id: Int = 0
    var opportunity: Int? = null
    var url: String? = null
    var day: String? = null
    var state: String? = null
    var http_status: Int? = null
    // Starts with all bits set, and each key found clears its own bit (id is bit 0 through
    // http_status at bit 5), so the bits left set mark fields that keep their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for id, url or state throws here instead of falling back to the default,
          // and a repeated key overwrites the earlier value.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }

        1 -> {
          opportunity = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }

        2 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }

        3 -> {
          day = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }

        4 -> {
          state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
              reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }

        5 -> {
          http_status = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when all six keys appeared, so every non-null field was assigned and the !! casts
    // hold.
    if (mask0 == 0xffffffc0.toInt()) {
      return EditorialLinkCheck(
        id = id,
        opportunity = opportunity,
        url = url!!,
        day = day,
        state = state!!,
        http_status = http_status,
      )
    }
    // Example: with only id and url present, mask0 is 0xfffffffa, so opportunity, day, state and
    // http_status take their declared defaults, and the null or zero values passed for them are
    // ignored.
    val localConstructor = this.constructorRef ?:
        EditorialLinkCheck::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
        Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
        Int::class.javaObjectType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
      id,
      opportunity,
      url,
      day,
      state,
      http_status,
      mask0,
      null,
    )
  }

  override fun toJson(writer: JsonWriter, value_: EditorialLinkCheck?) {
    // Nullable values must be wrapped with nullSafe(), because this adapter only writes objects.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("opportunity")
    nullableIntAdapter.toJson(writer, value_.opportunity)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("day")
    nullableStringAdapter.toJson(writer, value_.day)
    writer.name("state")
    stringAdapter.toJson(writer, value_.state)
    writer.name("http_status")
    nullableIntAdapter.toJson(writer, value_.http_status)
    writer.endObject()
  }
}
