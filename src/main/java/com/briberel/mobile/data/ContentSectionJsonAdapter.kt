/*
 * Converts a ContentSection to and from a JSON object with the keys title, body and items, passing
 * each value to a Moshi adapter for its type. fromJson reads keys in any order and records in a
 * bit mask which ones it saw. If all three were present it calls the primary constructor;
 * otherwise it passes the mask to the Kotlin defaults constructor, which is found by reflection
 * and cached in constructorRef. toJson writes the keys in a fixed order.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContentSectionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ContentSection>() {
  /**
   * Position in this list is the selectName result (0 for title, 1 for body, 2 for items) that
   * fromJson branches on, and also the mask bit that key clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "body", "items")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "body")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "items")

  @Volatile
  private var constructorRef: Constructor<ContentSection>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ContentSection").append(')') }

  override fun fromJson(reader: JsonReader): ContentSection {
    reader.beginObject()
    var title: String? = null
    var body: String? = null
    var items: List<String>? = null
    // Starts with every bit set, and each bit is cleared once its key is read. A repeated key only
    // overwrites the value.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          body = nullableStringAdapter.fromJson(reader)
          // This bit is cleared even when body is an explicit JSON null, so that null is kept and
          // the constructor default is not applied.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          items = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items",
              "items", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with bits 0 to 2 cleared, meaning all three keys appeared. If only title
    // and items were read, the mask is 0xfffffffa and this takes the reflective branch.
    if (mask0 == 0xfffffff8.toInt()) {
      // Every value was read, so the primary constructor can be called directly.
      return ContentSection(
        title = title as String,
        body = body,
        items = items as List<String>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<ContentSection> = this.constructorRef ?:
          ContentSection::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Bits still set in mask0 tell the defaults constructor which parameters take their declared
      // defaults; the trailing null fills the marker parameter.
      return localConstructor.newInstance(
        title,
        body,
        items,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ContentSection?) {
    // Null input is rejected here, so nullable values must be written through a nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("body")
    nullableStringAdapter.toJson(writer, value_.body)
    writer.name("items")
    listOfStringAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
