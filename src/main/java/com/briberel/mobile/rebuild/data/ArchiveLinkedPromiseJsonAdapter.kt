/*
 * Converts ArchiveLinkedPromise to and from a JSON object with keys id, public_code and title.
 * Each key read clears a bit in a mask. If all three keys are present, the primary constructor is
 * called. Otherwise the cached default-argument constructor receives the mask, so absent keys get
 * their defaults of 0 or empty text. Unknown keys are skipped and explicit nulls throw.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArchiveLinkedPromiseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ArchiveLinkedPromise>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "public_code", "title")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  /**
   * One string adapter serves both public_code and title.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "public_code")

  @Volatile
  private var constructorRef: Constructor<ArchiveLinkedPromise>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ArchiveLinkedPromise)"

  override fun fromJson(reader: JsonReader): ArchiveLinkedPromise {
    var id: Int? = 0
    // These start as null; on the partial path a null is passed only while that field's mask bit
    // is set, so the default replaces it.
    var publicCode: String? = null
    var title: String? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask = mask and (1.inv())
        }
        1 -> {
          publicCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("public_code",
              "public_code", reader)
          mask = mask and (2.inv())
        }
        2 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask = mask and (4.inv())
        }
      }
    }
    reader.endObject()
    return if (mask == 0b11111111111111111111111111111000.toInt()) {
      val idInt = id ?: throw Util.missingProperty("id", "id", reader)
      // Both casts hold because a mask of -8 means each string was assigned a non-null value.
      ArchiveLinkedPromise(idInt, publicCode as String, title as String)
    } else {
      val localConstructor: Constructor<ArchiveLinkedPromise> = this.constructorRef ?:
          ArchiveLinkedPromise::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // For example, {"id":5,"title":"x"} leaves mask at -6 with bit 2 set, so public_code takes
      // its default "" while id and title keep the parsed values.
      localConstructor.newInstance(id ?: throw Util.missingProperty("id", "id", reader),
          publicCode, title, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ArchiveLinkedPromise?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written every time, in options order.
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("public_code")
    stringAdapter.toJson(writer, value_.public_code)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
