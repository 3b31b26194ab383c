/*
 * Reads and writes TrackingGeometry JSON through Moshi using the three keys d, x and y. fromJson
 * clears one mask bit for each key it reads and calls the constructor directly when all three keys
 * appeared. Otherwise it passes the mask to the defaults constructor, which is found by reflection
 * and cached, so that absent fields keep their declared defaults. toJson writes the three keys in
 * table order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unchecked_cast", "DEPRECATION", "nullness")
class TrackingGeometryJsonAdapter(
    moshi: Moshi)
  : JsonAdapter<TrackingGeometry>() {

  private val options: JsonReader.Options = JsonReader.Options.of("d", "x", "y")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "d")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "x")

  /**
   * Filled on the first decode that misses a key and reused afterwards; Volatile publishes it to
   * other threads.
   */
  @Volatile
  private var constructorRef: Constructor<TrackingGeometry>? = null

  /**
   * 38 = 21 prefix characters + 16 for the class name + 1 closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("TrackingGeometry").append(')') }

  override fun fromJson(reader: JsonReader): TrackingGeometry {
    var d: String? = null
    var x: Double = 0.0
    var y: Double = 0.0
    // Bits 0, 1 and 2 track d, x and y; a bit left set makes the defaults constructor use that
    // field's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any of the three keys throws instead of falling back to the default,
          // and a repeated key keeps the last value.
          d = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("d", "d", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          x = doubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("x", "x", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          y = doubleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("y", "y", reader)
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
    // 0xfffffff8 is -1 with the low three bits cleared; JSON holding only x gives 0xfffffffd, so d
    // and y come from their defaults through reflection.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TrackingGeometry(
          d = d!!,
          x = x,
          y = y
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          TrackingGeometry::class.java.getDeclaredConstructor(kotlin.String::class.java,
          Double::class.javaPrimitiveType, Double::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // d may be null here, and x and y may still hold their initial 0.0; the set mask bits decide
      // whether these values or the declared defaults are used.
      return localConstructor.newInstance(
          d,
          x,
          y,
          mask0,
          null
      )
    }
  }

  /**
   * Null input throws, so callers that need nulls wrap the adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: TrackingGeometry?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("d")
    stringAdapter.toJson(writer, value_.d)
    writer.name("x")
    doubleAdapter.toJson(writer, value_.x)
    writer.name("y")
    doubleAdapter.toJson(writer, value_.y)
    writer.endObject()
  }
}
