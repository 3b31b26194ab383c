/*
 * Converts MyAlertRow to and from JSON with Moshi, using one delegate adapter per value type.
 * fromJson walks the object and reads each known key into a local variable. For every key seen, it
 * clears that key's bit in a ten-bit mask. When all ten keys appear, the normal constructor is
 * called. Otherwise the cached synthetic defaults constructor receives the mask, so missing
 * properties take their declared defaults. toJson writes every key in declaration order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MyAlertRowJsonAdapter(moshi: Moshi) : JsonAdapter<MyAlertRow>() {
  /**
   * The position of each name here is the index that selectName returns in the when below, from 0
   * for id to 9 for created_at.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "alert", "title", "message",
      "kind", "link", "status", "is_read", "read_at", "created_at")

  /**
   * Serves both id and alert, and rejects JSON null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "is_read")

  /**
   * Used for read_at and created_at, the only properties that accept JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "read_at")

  /**
   * Cached after the first reflective lookup, which only happens when some key is missing.
   */
  @Volatile
  private var constructorRef: Constructor<MyAlertRow>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("MyAlertRow").append(')') }

  override fun fromJson(reader: JsonReader): MyAlertRow {
    // These starting values are only placeholders. When a key is absent, its mask bit stays set
    // and the constructor substitutes the declared default instead.
    var id: Int? = 0
    var alert: Int? = 0
    var title: String? = null
    var message: String? = null
    var kind: String? = null
    var link: String? = null
    var status: String? = null
    var is_read: Boolean? = false
    var read_at: String? = null
    var created_at: String? = null
    // Bits 0x1 through 0x200 correspond to id through created_at.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          alert = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alert", "alert",
              reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
              "message", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind",
              reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          link = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link", "link",
              reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          is_read = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_read",
              "is_read", reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          // An explicit null still clears the bit, so null is stored directly.
          read_at = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          created_at = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing the low ten bits of -1 gives 0xfffffc00. If the JSON has only id and title, the
    // mask is 0xfffffffa. That fails this test, so alert becomes 0, and message, kind, link and
    // status become "".
    if (mask0 == 0xfffffc00.toInt()) {
      return MyAlertRow(
        id = id!!,
        alert = alert!!,
        title = title as String,
        message = message as String,
        kind = kind as String,
        link = link as String,
        status = status as String,
        is_read = is_read!!,
        read_at = read_at,
        created_at = created_at
      )
    } else {
      // The parameter list mirrors the ten properties, followed by the mask Int and the
      // constructor marker.
      val localConstructor = constructorRef ?:
          MyAlertRow::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // Values whose bit is still set are ignored in favour of their defaults. The trailing null
      // fills the marker slot.
      return localConstructor.newInstance(
          id,
          alert,
          title,
          message,
          kind,
          link,
          status,
          is_read,
          read_at,
          created_at,
          mask0,
          null
      )
    }
  }

  /**
   * Rejects a null row outright. Callers needing nullable output must wrap the adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: MyAlertRow?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all ten keys even when values equal their defaults. Null timestamps are emitted as
    // JSON null.
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("alert")
    intAdapter.toJson(writer, value_.alert)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("kind")
    stringAdapter.toJson(writer, value_.kind)
    writer.name("link")
    stringAdapter.toJson(writer, value_.link)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("is_read")
    booleanAdapter.toJson(writer, value_.is_read)
    writer.name("read_at")
    nullableStringAdapter.toJson(writer, value_.read_at)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value_.created_at)
    writer.endObject()
  }
}
