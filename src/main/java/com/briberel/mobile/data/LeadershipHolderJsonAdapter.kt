/*
 * Converts LeadershipHolder to and from JSON objects with keys id, name and photo, handing each
 * value to an adapter obtained from Moshi. fromJson accepts the keys in any order and records in a
 * bitmask which of name and photo appeared. When both appeared it calls the constructor directly;
 * otherwise it calls the defaults-aware constructor by reflection and caches it in constructorRef.
 * id has no mask bit, so it must always be present and non-null.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LeadershipHolderJsonAdapter(moshi: Moshi) : JsonAdapter<LeadershipHolder>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "photo")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "photo")

  /**
   * Set on the first read that omits name or photo. It is volatile so other threads see the stored
   * constructor; a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<LeadershipHolder>? = null

  /**
   * The capacity of 38 matches the built text: 21 + 16 + 1 characters.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("LeadershipHolder").append(')')
    }

  override fun fromJson(reader: JsonReader): LeadershipHolder {
    var id: Int? = null
    var name: String? = null
    var photo: String? = null
    // Starts with every bit set. Bit 1 is cleared when name is read and bit 2 when photo is read,
    // even if photo is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          photo = nullableStringAdapter.fromJson(reader)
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
    // Clearing bits 1 and 2 gives 0xfffffff9. Example: {"id":1,"name":"A"} leaves 0xfffffffd, so
    // the reflective branch runs with bit 2 still set and photo takes its default.
    if (mask0 == 0xfffffff9.toInt()) {
      return LeadershipHolder(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name!!,
        photo = photo
      )
    } else {
      val localConstructor: Constructor<LeadershipHolder> = this.constructorRef ?:
          LeadershipHolder::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          name,
          photo,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: LeadershipHolder?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("photo")
    nullableStringAdapter.toJson(writer, value_.photo)
    writer.endObject()
  }
}
