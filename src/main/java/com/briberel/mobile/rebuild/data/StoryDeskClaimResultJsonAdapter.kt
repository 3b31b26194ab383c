/*
 * Converts a JSON object with "id" and "status" keys to and from StoryDeskClaimResult via Moshi.
 * Reading sets a bit mask of which keys appeared, then calls the normal constructor if both did,
 * otherwise a cached reflective defaults constructor. Writing always emits both fields.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class StoryDeskClaimResultJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StoryDeskClaimResult>() {
  /**
   * selectName returns 0 for "id", 1 for "status", and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "status")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  /**
   * Cached after the first reflective lookup; a race between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<StoryDeskClaimResult>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("StoryDeskClaimResult").append(')') }

  @OptIn(ExperimentalStdlibApi::class)
  override fun fromJson(reader: JsonReader): StoryDeskClaimResult {
    // Placeholder; if "id" is absent, bit 0 stays set and the defaults constructor ignores this
    // value.
    var id: Int? = 0
    var status: String? = null
    // Starts with all bits set; each key read clears its own bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // id
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // status
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True only when bits 0 and 1 are both cleared. Example: with only "id" present, mask0 is
    // 0xfffffffe, so the reflective path runs and the set bit 1 selects the default status.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return StoryDeskClaimResult(
        id = id as Int,
        status = status as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<StoryDeskClaimResult> =
          this.constructorRef ?:
              StoryDeskClaimResult::class.java.getDeclaredConstructor(Int::class.java,
              String::class.java, Int::class.java,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          id,
          status,
          mask0,
          null
      )
    }
  }

  /**
   * Null input throws instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: StoryDeskClaimResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
