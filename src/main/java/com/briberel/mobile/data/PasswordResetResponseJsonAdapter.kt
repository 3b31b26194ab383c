/*
 * Reads and writes PasswordResetResponse as a JSON object with one optional "message" string.
 * fromJson records in bit 0 of a mask whether message appeared. If it did, the constructor is
 * called directly; if not, a reflectively found constructor taking the value, the mask and a
 * marker applies the empty-string default. That constructor is cached across calls, and toJson
 * always writes message.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PasswordResetResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PasswordResetResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  /**
   * Stored after the first lookup; Volatile makes a stored Constructor visible to other threads
   * using this adapter.
   */
  @Volatile
  private var constructorRef: Constructor<PasswordResetResponse>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("PasswordResetResponse").append(')') }

  override fun fromJson(reader: JsonReader): PasswordResetResponse {
    var message: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws instead of selecting the default; only a missing key
          // leaves bit 0 set.
          message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      PasswordResetResponse(
          message = message!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<PasswordResetResponse> = this.constructorRef ?:
          PasswordResetResponse::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      // Passes null for an absent message together with the mask, whose set bit 0 tells the
      // constructor to use the default.
      localConstructor.newInstance(
          message,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PasswordResetResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
