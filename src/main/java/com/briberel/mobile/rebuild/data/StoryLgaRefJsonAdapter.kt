/*
 * Converts StoryLgaRef to and from a JSON object with id and name keys, using an int adapter and a
 * string adapter from Moshi. fromJson records which keys appeared in a two-bit mask. It calls the
 * ordinary constructor when both keys were read. Otherwise it uses a cached reflective constructor
 * that applies StoryLgaRef's defaults for the missing ones.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StoryLgaRefJsonAdapter(moshi: Moshi) : JsonAdapter<StoryLgaRef>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  @Volatile
  private var constructorRef: Constructor<StoryLgaRef>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("StoryLgaRef").append(')') }

  override fun fromJson(reader: JsonReader): StoryLgaRef {
    // id starts at 0 rather than null because it is passed to a primitive int parameter through
    // reflection, where a null argument would make newInstance throw when the key is absent.
    var id: Int? = 0
    reader.beginObject()
    var name: String? = null
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for either key throws a JsonDataException instead of falling
          // back to the default.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means bits 0 and 1 are both clear, so both keys were read; for {"id":5} alone
    // mask0 ends as 0xfffffffd, and the default name is taken through the constructor below.
    if (mask0 == 0xfffffffc.toInt()) {
      return StoryLgaRef(
        id = id!!,
        name = name!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<StoryLgaRef> = this.constructorRef ?:
          StoryLgaRef::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
      id,
      name,
      mask0,
      null
      )
    }
  }

  /**
   * Always writes both keys; a null StoryLgaRef throws unless the adapter is wrapped with
   * nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: StoryLgaRef?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
