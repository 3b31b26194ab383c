/*
 * Converts BriefingBarRow values to and from JSON objects with label, count and pct keys, using
 * Moshi's string and int adapters for the values. fromJson records which keys it read in a bit
 * mask. When all three keys appeared it builds the row directly; otherwise it calls the Kotlin
 * defaults constructor through reflection and caches that constructor after the first lookup.
 * toJson always writes all three keys in a fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BriefingBarRowJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BriefingBarRow>() {
  /**
   * selectName returns a key's index in this list (0 label, 1 count, 2 pct) or -1 for any other
   * key, so this order must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("label", "count", "pct")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "label")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

  /**
   * Looked up only when some key is missing, then reused; volatile so a constructor stored by one
   * thread is visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<BriefingBarRow>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("BriefingBarRow").append(')') }

  override fun fromJson(reader: JsonReader): BriefingBarRow {
    var label: String? = null
    // The 0 is only a placeholder: if the key never appears its mask bit stays set and the
    // defaults constructor ignores this value.
    var count: Int? = 0
    var pct: Int? = 0
    // Every bit starts set, meaning use the default, and each key read clears its bit. For
    // example, reading label then pct gives 0xfffffffa, which leaves bit 1 set, so count takes its
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          label = this.stringAdapter.fromJson(reader)
          if (label == null) {
            // An explicit JSON null for a non-null property throws instead of falling back to the
            // default.
            throw Util.unexpectedNull("label", "label", reader)
          }
          mask0 = mask0 and (0xfffffffe.toInt())
        }
        1 -> {
          count = this.intAdapter.fromJson(reader)
          if (count == null) {
            throw Util.unexpectedNull("count", "count", reader)
          }
          mask0 = mask0 and (0xfffffffd.toInt())
        }
        2 -> {
          pct = this.intAdapter.fromJson(reader)
          if (pct == null) {
            throw Util.unexpectedNull("pct", "pct", reader)
          }
          mask0 = mask0 and (0xfffffffb.toInt())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return BriefingBarRow(
        label = label!!,
        count = count!!,
        pct = pct!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (defaults not present in `toJson`)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BriefingBarRow> = this.constructorRef ?:
          BriefingBarRow::class.java.getDeclaredConstructor(String::class.java, Int::class.java,
          Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
        label,
        count,
        pct,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BriefingBarRow?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    this.stringAdapter.toJson(writer, value_.label)
    writer.name("count")
    this.intAdapter.toJson(writer, value_.count)
    writer.name("pct")
    this.intAdapter.toJson(writer, value_.pct)
    writer.endObject()
  }
}
