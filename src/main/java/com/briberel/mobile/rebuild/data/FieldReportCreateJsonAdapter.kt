/*
 * Converts FieldReportCreate to and from JSON with Moshi. fromJson collects values into locals,
 * skipping unknown names, and clears a bit in mask for each optional property it meets. If all
 * three optional properties appeared, it calls the primary constructor; otherwise a reflected
 * defaults constructor, cached in constructorRef, fills in the absent ones. toJson always writes
 * all five names.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

@Suppress("DEPRECATION", "ClassName", "REDUNDANT_PROJECTION","RedundantVisibilityModifier")
public class FieldReportCreateJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FieldReportCreate>() {
  private val options: JsonReader.Options = JsonReader.Options.of("headline", "report_text", "lga",
      "category", "occurred_at")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "headline")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "lga")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "occurred_at")

  /**
   * Volatile so a constructor found on one thread is visible to others; concurrent first calls may
   * each look it up and store equivalent results.
   */
  @Volatile
  private var constructorRef: Constructor<FieldReportCreate>? = null

  /**
   * 39 is the exact length: 21 for the prefix, 17 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("FieldReportCreate").append(')') }

  override fun fromJson(reader: JsonReader): FieldReportCreate? {
    var headline: String? = null
    var report_text: String? = null
    var lga: Int? = null
    var category: Int? = null
    var occurred_at: String? = null
    // Bits 2, 3 and 4 stand for lga, category and occurred_at; reading one clears its bit, even
    // when the value is an explicit null.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws here, while an absent name throws missingProperty after the
        // loop; a repeated name keeps its last value.
        0 -> headline = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headline",
            "headline", reader)
        1 -> report_text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("report_text",
            "report_text", reader)
        2 -> {
          lga = nullableIntAdapter.fromJson(reader)
          mask = mask and (0x00000004.inv())
        }
        3 -> {
          category = nullableIntAdapter.fromJson(reader)
          mask = mask and (0x00000008.inv())
        }
        4 -> {
          occurred_at = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x00000010.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe3 has only bits 2 to 4 cleared, meaning all three optional names were read.
    if (mask == 0xffffffe3.toInt()) {
      return FieldReportCreate(
        headline = headline ?: throw Util.missingProperty("headline", "headline", reader),
        report_text = report_text ?: throw Util.missingProperty("report_text", "report_text",
            reader),
        lga = lga,
        category = category,
        occurred_at = occurred_at
      )
    } else {
      // Example: JSON with only headline, report_text and lga gives mask 0xfffffffb; bits 3 and 4
      // stay set, so category and occurred_at take their null defaults, and the final null fills
      // the marker parameter.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<FieldReportCreate> = this.constructorRef ?:
          FieldReportCreate::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaObjectType, Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          headline ?: throw Util.missingProperty("headline", "headline", reader),
          report_text ?: throw Util.missingProperty("report_text", "report_text", reader),
          lga,
          category,
          occurred_at,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: FieldReportCreate?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("headline")
    stringAdapter.toJson(writer, value_.headline)
    writer.name("report_text")
    stringAdapter.toJson(writer, value_.report_text)
    writer.name("lga")
    nullableIntAdapter.toJson(writer, value_.lga)
    writer.name("category")
    nullableIntAdapter.toJson(writer, value_.category)
    writer.name("occurred_at")
    nullableStringAdapter.toJson(writer, value_.occurred_at)
    writer.endObject()
  }
}
