/*
 * Converts a DashboardBlock to and from a JSON object with six keys, passing each value to a Moshi
 * adapter for its type, including one for lists of DashboardItem. fromJson records in a bit mask
 * which keys it saw. If all six were present, it calls the primary constructor. Otherwise it
 * passes the mask to the Kotlin defaults constructor, which is looked up once by reflection and
 * cached in constructorRef. toJson writes the keys in declaration order.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DashboardBlockJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DashboardBlock>() {
  /**
   * Position in this list is the selectName result, from 0 for key to 5 for items, and also the
   * mask bit that key clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "type", "title",
      "available", "reason", "items")

  /**
   * Shared by key, type and title; the name given only labels error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "available")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "reason")

  private val listOfDashboardItemAdapter: JsonAdapter<List<DashboardItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DashboardItem::class.java),
      emptySet(), "items")

  @Volatile
  private var constructorRef: Constructor<DashboardBlock>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("DashboardBlock").append(')') }

  override fun fromJson(reader: JsonReader): DashboardBlock {
    reader.beginObject()
    var key: String? = null
    var type: String? = null
    var title: String? = null
    var available: Boolean? = null
    var reason: String? = null
    var items: List<DashboardItem>? = null
    // All bits are set at the start, and a key's bit is cleared when it is read. Repeated keys
    // overwrite the value but change nothing else.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for a non-null property throws here instead of falling back to the
          // default.
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // An explicit null still clears bit 3, so the result keeps null; here that matches the
          // default anyway.
          available = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          reason = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          items = listOfDashboardItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items",
              "items", reader)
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
    // 0xffffffc0 is -1 with bits 0 to 5 cleared, which is reached only when all six keys appeared.
    if (mask0 == 0xffffffc0.toInt()) {
      // Every value was read, so the primary constructor can be called directly.
      return DashboardBlock(
        key = key as String,
        type = type as String,
        title = title as String,
        available = available,
        reason = reason,
        items = items as List<DashboardItem>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<DashboardBlock> = this.constructorRef ?:
          DashboardBlock::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Boolean::class.javaObjectType, String::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // For input {"key":"a","title":"t"} the mask is 0xfffffffa, so type becomes "metrics",
      // available and reason become null and items becomes empty through the defaults.
      return localConstructor.newInstance(
        key,
        type,
        title,
        available,
        reason,
        items,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DashboardBlock?) {
    // Null values are rejected; wrap the adapter with nullSafe to allow them.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("available")
    nullableBooleanAdapter.toJson(writer, value_.available)
    writer.name("reason")
    nullableStringAdapter.toJson(writer, value_.reason)
    writer.name("items")
    listOfDashboardItemAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
