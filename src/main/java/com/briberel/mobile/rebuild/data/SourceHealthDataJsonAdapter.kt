/*
 * Converts SourceHealthData to and from a JSON object with four snake_case keys. While reading,
 * each key is matched by its position in options, and a bitmask records which keys arrived. If all
 * four keys are present, the normal constructor is called. Otherwise a cached reflective
 * constructor receives the mask, so the class defaults fill in the missing values.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class SourceHealthDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SourceHealthData>() {
  /**
   * The order matters, because selectName returns an index into this list and the when branches in
   * fromJson switch on those indices.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("last_cycle_at", "last_success_at",
      "last_error", "consecutive_failures")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "last_cycle_at")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "last_error")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "consecutive_failures")

  /**
   * Looked up on the first object that lacks a key and reused after that; marked volatile so the
   * cached value is visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<SourceHealthData>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SourceHealthData").append(')') }

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): SourceHealthData {
    var last_cycle_at: String? = null
    var last_success_at: String? = null
    var last_error: String? = null
    var consecutive_failures: Int? = 0
    // Every bit starts set, and reading a key clears its bit (0x1 for last_cycle_at up to 0x8 for
    // consecutive_failures), so a bit still set means that key was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          last_cycle_at = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          last_success_at = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          last_error = stringAdapter.fromJson(reader)
          // An explicit JSON null for this non-null field throws here instead of falling back to a
          // default.
          if (last_error == null) {
              throw Util.unexpectedNull("last_error", "last_error", reader) }
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          consecutive_failures = intAdapter.fromJson(reader)
          if (consecutive_failures == null) {
              throw Util.unexpectedNull("consecutive_failures", "consecutive_failures",
                  reader) }
          mask0 = mask0 and 0x8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This equals 0xfffffff0 only when all four low bits were cleared. For example, if only
    // last_error and consecutive_failures were read, mask0 is 0xfffffff3 and the reflective path
    // runs.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SourceHealthData(
        last_cycle_at,
        last_success_at,
        last_error!!,
        consecutive_failures!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SourceHealthData> = this.constructorRef ?:
          SourceHealthData::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The mask tells the constructor which arguments to replace with defaults, and the trailing
      // null fills the marker parameter.
      return localConstructor.newInstance(
        last_cycle_at,
        last_success_at,
        last_error,
        consecutive_failures,
        mask0,
        null
      )
    }
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, `value_`: SourceHealthData?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options.
    writer.beginObject()
    writer.name("last_cycle_at")
    nullableStringAdapter.toJson(writer, `value_`.last_cycle_at)
    writer.name("last_success_at")
    nullableStringAdapter.toJson(writer, `value_`.last_success_at)
    writer.name("last_error")
    stringAdapter.toJson(writer, `value_`.last_error)
    writer.name("consecutive_failures")
    intAdapter.toJson(writer, `value_`.consecutive_failures)
    writer.endObject()
  }
}
