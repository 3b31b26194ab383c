/*
 * Converts AlertReadResponse to and from JSON with Moshi, using per-type adapters taken once from
 * the Moshi instance. fromJson walks the object's names and records in a bitmask which of the
 * three fields appeared. It then builds the object with the plain constructor when all three were
 * present, or else with Kotlin's defaults constructor, cached in constructorRef, so absent fields
 * take their declared defaults. toJson writes the three fields in a fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AlertReadResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AlertReadResponse>() {
  /**
   * selectName returns positions in this list, so the when branches 0, 1 and 2 depend on this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "is_read", "read_at")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "is_read")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "read_at")

  /**
   * Looked up by reflection on first need and then reused; concurrent first calls may each do the
   * lookup, which only repeats work.
   */
  @Volatile
  private var constructorRef: Constructor<AlertReadResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(AlertReadResponse)"

  override fun fromJson(reader: JsonReader): AlertReadResponse {
    var id: Int? = 0
    var is_read: Boolean? = false
    var read_at: String? = null
    // Each bit starts set and is cleared once its field is read: 0x1 is id, 0x2 is is_read and 0x4
    // is read_at.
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
          // A JSON null for id or is_read throws, because neither property accepts null; read_at
          // below does accept null.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          is_read = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_read", "is_read", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          read_at = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
      }
    }
    reader.endObject()
    // When all three fields are seen, the low three bits are cleared, leaving 0xfffffff8.
    if (mask0 == 0xfffffff8.toInt()) {
      return AlertReadResponse(
        id = id!!,
        is_read = is_read!!,
        read_at = read_at
      )
    }
    // For example, a body with only id leaves 0xfffffffe, and the defaults constructor then uses
    // the defaults for is_read and read_at, whose bits are still set.
    val localConstructor: Constructor<AlertReadResponse> = constructorRef ?:
        AlertReadResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    return localConstructor.newInstance(
      id,
      is_read,
      read_at,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: AlertReadResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("is_read")
    booleanAdapter.toJson(writer, value_.is_read)
    writer.name("read_at")
    nullableStringAdapter.toJson(writer, value_.read_at)
    writer.endObject()
  }
}
