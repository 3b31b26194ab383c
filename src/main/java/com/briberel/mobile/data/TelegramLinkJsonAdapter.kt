/*
 * Converts TelegramLink objects to and from JSON with Moshi, using the keys url, web_url and
 * expires_at. For each optional key it reads, fromJson clears one bit in a mask. If both optional
 * keys appeared, it calls the constructor directly. Otherwise it passes the mask to Kotlin's
 * default-filling constructor, which is found by reflection once and kept in constructorRef.
 * toJson always writes all three keys in that order.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TelegramLinkJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TelegramLink>() {
  /**
   * selectName returns the position of the key in this list, so this order must match the when
   * branches in fromJson. It returns -1 for a key that is not listed.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("url", "web_url", "expires_at")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "web_url")

  @Volatile
  private var constructorRef: Constructor<TelegramLink>? = null

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("TelegramLink").append(')') }

  public override fun fromJson(reader: JsonReader): TelegramLink {
    // -1 sets every bit. Reading web_url clears bit 1 and reading expires_at clears bit 2, so a
    // bit still set tells the constructor to use that parameter's default.
    var mask0 = -1
    var url: String? = null
    var web_url: String? = null
    var expires_at: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
            reader)
        1 -> {
          web_url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          expires_at = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 is -1 with bits 1 and 2 cleared, which happens only when both optional keys were
    // read. With only web_url present the mask is 0xfffffffd, and the reflective path fills in the
    // default for expires_at.
    if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TelegramLink(
          url = url ?: throw Util.missingProperty("url", "url", reader),web_url
          = web_url,expires_at = expires_at)
    }
    val localConstructor: Constructor<TelegramLink> = this.constructorRef ?:
        TelegramLink::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // The trailing null fills the marker parameter of the default-filling constructor.
    return localConstructor.newInstance(
        url ?: throw Util.missingProperty("url", "url", reader),
        web_url,
        expires_at,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TelegramLink?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("web_url")
    nullableStringAdapter.toJson(writer, value_.web_url)
    writer.name("expires_at")
    nullableStringAdapter.toJson(writer, value_.expires_at)
    writer.endObject()
  }
}
