/*
 * Reads and writes BriefingBlock as a JSON object with type, title, items, rows and lines keys,
 * handing each value to a Moshi adapter for a string, a nullable string, or a list of
 * BriefingStat, BriefingBarRow or String. fromJson clears one mask bit per key it reads. When all
 * five keys appeared it calls the constructor directly; otherwise it passes the mask to the Kotlin
 * defaults constructor, so missing keys take the defaults declared in BriefingBlock. toJson writes
 * all five keys in order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BriefingBlockJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BriefingBlock>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("type", "title", "items", "rows", "lines")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  /**
   * Types.newParameterizedType builds the List<BriefingStat> type, so Moshi returns a list adapter
   * that reads each element through the BriefingStat adapter.
   */
  private val listOfBriefingStatAdapter: JsonAdapter<List<BriefingStat>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BriefingStat::class.java),
      emptySet(), "items")

  private val listOfBriefingBarRowAdapter: JsonAdapter<List<BriefingBarRow>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BriefingBarRow::class.java),
      emptySet(), "rows")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "lines")

  /**
   * Defaults constructor, found on the first read that lacks a key and reused afterwards; volatile
   * so other threads see the stored reference.
   */
  @Volatile
  private var constructorRef: Constructor<BriefingBlock>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("BriefingBlock").append(')') }

  override fun fromJson(reader: JsonReader): BriefingBlock {
    var type: String? = null
    var title: String? = null
    var items: List<BriefingStat>? = null
    var rows: List<BriefingBarRow>? = null
    var lines: List<String>? = null
    // Bits 0 to 4 track type, title, items, rows and lines, and a set bit means use the default.
    // With only type and items present the mask ends as 0xfffffffa, so title becomes null and rows
    // and lines become empty lists.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          type = this.stringAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
          mask0 = mask0 and (0xfffffffe.toInt())
        }
        1 -> {
          // There is no null check here: an explicit JSON null is accepted and still clears the
          // bit, giving a null title, the same as the default.
          title = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffffd.toInt())
        }
        2 -> {
          items = this.listOfBriefingStatAdapter.fromJson(reader)
          // Unlike title, a JSON null for a list throws instead of taking the empty-list default.
          if (items == null) {
            throw Util.unexpectedNull("items", "items", reader)
          }
          mask0 = mask0 and (0xfffffffb.toInt())
        }
        3 -> {
          rows = this.listOfBriefingBarRowAdapter.fromJson(reader)
          if (rows == null) {
            throw Util.unexpectedNull("rows", "rows", reader)
          }
          mask0 = mask0 and (0xfffffff7.toInt())
        }
        4 -> {
          lines = this.listOfStringAdapter.fromJson(reader)
          if (lines == null) {
            throw Util.unexpectedNull("lines", "lines", reader)
          }
          mask0 = mask0 and (0xffffffef.toInt())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This equals -1 with the low five bits cleared, which holds only when every key was read at
    // least once; a repeated key keeps its last value.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return BriefingBlock(
        type = type!!,
        title = title,
        items = items!!,
        rows = rows!!,
        lines = lines!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (defaults not present in `toJson`)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BriefingBlock> = this.constructorRef ?:
          BriefingBlock::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          List::class.java, List::class.java, List::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        type,
        title,
        items,
        rows,
        lines,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BriefingBlock?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    this.stringAdapter.toJson(writer, value_.type)
    writer.name("title")
    // Whether a null title still emits the key depends on the writer's serializeNulls setting.
    this.nullableStringAdapter.toJson(writer, value_.title)
    writer.name("items")
    this.listOfBriefingStatAdapter.toJson(writer, value_.items)
    writer.name("rows")
    this.listOfBriefingBarRowAdapter.toJson(writer, value_.rows)
    writer.name("lines")
    this.listOfStringAdapter.toJson(writer, value_.lines)
    writer.endObject()
  }
}
