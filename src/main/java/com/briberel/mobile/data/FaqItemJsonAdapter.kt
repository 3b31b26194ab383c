/*
 * Converts FaqItem to and from JSON objects keyed id, question, answer and category. Decoding
 * holds each field in a nullable local, skips unknown keys, and tracks only category in a bitmask,
 * because it is the one field with a default. A missing id, question or answer throws, while a
 * missing category sends construction through the cached default-arguments constructor.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FaqItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FaqItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "question", "answer",
      "category")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "question")

  /**
   * Reflective constructor cached across calls; volatile so the cached value is visible between
   * threads.
   */
  @Volatile
  private var constructorRef: Constructor<FaqItem>? = null

  override fun toString(): String = "GeneratedJsonAdapter(FaqItem)"

  override fun fromJson(reader: JsonReader): FaqItem {
    // Null here means the key has not been read yet; explicit JSON nulls throw instead.
    var id: Int? = null
    var question: String? = null
    var answer: String? = null
    var category: String? = null
    // Only bit 3, for category, is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          question = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("question",
              "question", reader)
        }
        2 -> {
          answer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answer", "answer",
              reader)
        }
        3 -> {
          category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
              "category", reader)
          // -9 has every bit set except 0x8, so this clears category's bit.
          mask0 = mask0 and -9
        }
      }
    }
    reader.endObject()
    // A value of -9 means category was read, so the cast succeeds; if the mask stays -1, the else
    // branch passes null for category with bit 3 set, and the constructor substitutes the default.
    if (mask0 == -9) {
      return FaqItem(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          question = question ?: throw Util.missingProperty("question", "question", reader),
          answer = answer ?: throw Util.missingProperty("answer", "answer", reader),
          category = category as String
      )
    } else {
      // Category was absent; the synthetic constructor fills in its default
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<FaqItem> = this.constructorRef ?:
          FaqItem::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Required fields are checked while the arguments are evaluated, so a missing id throws
      // missingProperty before the constructor runs.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          question ?: throw Util.missingProperty("question", "question", reader),
          answer ?: throw Util.missingProperty("answer", "answer", reader),
          category,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: FaqItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All four fields are written every time, category included.
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("question")
    stringAdapter.toJson(writer, value_.question)
    writer.name("answer")
    stringAdapter.toJson(writer, value_.answer)
    writer.name("category")
    stringAdapter.toJson(writer, value_.category)
    writer.endObject()
  }
}
