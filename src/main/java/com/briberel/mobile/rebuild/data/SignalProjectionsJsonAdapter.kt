/*
 * Reads and writes SignalProjections as a JSON object with the keys "forward_looking" and
 * "horizon". fromJson clears one mask bit per key it sees. It uses the primary constructor only
 * when both keys appeared. Otherwise it calls Kotlin's default-argument constructor, cached in
 * constructorRef, so a missing field becomes the empty string declared in SignalProjections.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SignalProjectionsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SignalProjections>() {
  /**
   * Index 0 maps to mask bit 0 and index 1 to bit 1; the when branches below depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("forward_looking", "horizon")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "forward_looking")

  @Volatile
  private var constructorRef: Constructor<SignalProjections>? = null

  /**
   * A capacity of 39 is 21 for "GeneratedJsonAdapter(", 17 for "SignalProjections" and 1 for ")".
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SignalProjections").append(')') }

  override fun fromJson(reader: JsonReader): SignalProjections {
    var forward_looking: String? = null
    var horizon: String? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // JSON null throws a JsonDataException, while an empty string is accepted like any other
        // value.
        0 -> {
          forward_looking = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("forward_looking", "forward_looking", reader)
          mask = mask and (0x00000001).inv()
        }

        1 -> {
          horizon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("horizon", "horizon", reader)
          mask = mask and (0x00000002).inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Starting from -1 and clearing bits 0 and 1 leaves 0xfffffffc, so equality means both keys
    // were read. For example, a body with only "horizon" gives 0xfffffffe, and since bit 0 is
    // still set, forward_looking falls back to "".
    if (mask == 0xfffffffc.toInt()) {
      // All parameters present, we can use the primary constructor
      return SignalProjections(
          forward_looking = forward_looking!!,
          horizon = horizon!!
      )
    } else {
      // Reflection lookup
      val localConstructor: Constructor<SignalProjections> = this.constructorRef ?:
          SignalProjections::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
              }
      // forward_looking or horizon may still be null here when its key was absent; the set mask
      // bit makes the constructor use the default instead of that null.
      return localConstructor.newInstance(
          forward_looking,
          horizon,
          mask,
          null
      )
    }
  }

  /**
   * Writes both keys in table order; a null value throws unless the adapter is wrapped with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: SignalProjections?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("forward_looking")
    stringAdapter.toJson(writer, value_.forward_looking)
    writer.name("horizon")
    stringAdapter.toJson(writer, value_.horizon)
    writer.endObject()
  }
}
