/*
 * Converts between a JSON object with the keys article, unit and message and a
 * DeskConvertResponse, handing each value to an adapter obtained from the shared Moshi instance.
 * fromJson reads the keys in any order into locals and records in a bit mask which ones appeared.
 * If all three appeared it calls the constructor directly; otherwise it passes the mask to a
 * cached defaults constructor so absent keys take their defaults. toJson writes the three keys in
 * a fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeskConvertResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DeskConvertResponse>() {
  /**
   * The index of each name in this list is the branch number in fromJson, so reordering the list
   * means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("article", "unit", "message")

  private val nullableConvertedArticleAdapter: JsonAdapter<ConvertedArticle?> =
      moshi.adapter(ConvertedArticle::class.java, emptySet(), "article")

  private val nullableDeskUnitDetailAdapter: JsonAdapter<DeskUnitDetail?> =
      moshi.adapter(DeskUnitDetail::class.java, emptySet(), "unit")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  @Volatile
  private var constructorRef: Constructor<DeskConvertResponse>? = null

  /**
   * 41 is the exact length of the built text: 21 characters of prefix, 19 of type name and one
   * closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("DeskConvertResponse").append(')') }

  override fun fromJson(reader: JsonReader): DeskConvertResponse {
    var article: ConvertedArticle? = null
    var unit: DeskUnitDetail? = null
    var message: String? = null
    // Every bit starts set, and reading key n clears bit n; a bit still set afterwards tells the
    // defaults constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          article = nullableConvertedArticleAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          unit = nullableDeskUnitDetailAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          // A JSON null for message throws here, while a missing message key leaves bit 2 set so
          // its default is used.
          message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
              "message", reader)
          mask0 = mask0 and (4.inv())
        }
      }
    }
    reader.endObject()
    // Example: if only message is present, mask0 is -1 and ~4, which is 0xfffffffb. That fails
    // this check, so article and unit fall back to their defaults.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return DeskConvertResponse(
          article = article,
          unit = unit,
          message = message as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: DeskConvertResponse::class.java.getDeclaredConstructor(ConvertedArticle::class.java, DeskUnitDetail::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          article,
          unit,
          message,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DeskConvertResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("article")
    nullableConvertedArticleAdapter.toJson(writer, value_.article)
    writer.name("unit")
    nullableDeskUnitDetailAdapter.toJson(writer, value_.unit)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
