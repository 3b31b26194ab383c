/*
 * Converts FieldReport to and from JSON with Moshi. fromJson reads each of twelve known names into
 * a local, skipping other names, and clears that property's bit in mask, so mask records exactly
 * which names appeared. The primary constructor is called directly only when all twelve appeared;
 * otherwise a reflected defaults constructor, cached in constructorRef, receives the mask and
 * substitutes defaults for the rest. toJson writes every property in a fixed order.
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
public class FieldReportJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FieldReport>() {
  /**
   * Index i in this list is what selectName returns for that name, and it matches bit i of mask,
   * from 0x1 for id up to 0x800 for created_at; unlisted names yield -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "report_type",
      "content", "location_text", "lga", "lga_name", "category", "category_label", "status",
      "submitted_by_name", "created_at")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "lga")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "lga_name")

  /**
   * Holds the defaults constructor after its first lookup; volatile so other threads see it, and
   * concurrent first calls may each look it up and store equivalent results.
   */
  @Volatile
  private var constructorRef: Constructor<FieldReport>? = null

  /**
   * 33 is the exact length: 21 for the prefix, 11 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("FieldReport").append(')') }

  override fun fromJson(reader: JsonReader): FieldReport? {
    // id starts at 0 rather than null because the defaults constructor takes a primitive int; when
    // id is absent, its bit stays set and the 0 is replaced by the default.
    var id: Int? = 0
    var title: String? = null
    var report_type: String? = null
    var content: String? = null
    var location_text: String? = null
    var lga: Int? = null
    var lga_name: String? = null
    var category: Int? = null
    var category_label: String? = null
    var status: String? = null
    var submitted_by_name: String? = null
    var created_at: String? = null
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Required values (id, title, report_type, content, location_text, status) throw
          // unexpectedNull on an explicit JSON null; a repeated name simply overwrites the earlier
          // value.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask = mask and (0x00000001.inv())
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask = mask and (0x00000002.inv())
        }
        2 -> {
          report_type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("report_type",
              "report_type", reader)
          mask = mask and (0x00000004.inv())
        }
        3 -> {
          content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
              "content", reader)
          mask = mask and (0x00000008.inv())
        }
        4 -> {
          location_text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location_text",
              "location_text", reader)
          mask = mask and (0x00000010.inv())
        }
        5 -> {
          lga = nullableIntAdapter.fromJson(reader)
          mask = mask and (0x00000020.inv())
        }
        6 -> {
          lga_name = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x00000040.inv())
        }
        7 -> {
          category = nullableIntAdapter.fromJson(reader)
          mask = mask and (0x00000080.inv())
        }
        8 -> {
          category_label = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x00000100.inv())
        }
        9 -> {
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
          mask = mask and (0x00000200.inv())
        }
        10 -> {
          submitted_by_name = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x00000400.inv())
        }
        11 -> {
          created_at = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x00000800.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff000 has exactly the twelve low bits cleared. For example, a response lacking only
    // created_at leaves mask 0xfffff800, so the else branch runs and created_at takes its default.
    if (mask == 0xfffff000.toInt()) {
      // All properties were read, so every non-null one is already set.
      return FieldReport(
        id = id!!,
        title = title as String,
        report_type = report_type as String,
        content = content as String,
        location_text = location_text as String,
        lga = lga,
        lga_name = lga_name,
        category = category,
        category_label = category_label,
        status = status as String,
        submitted_by_name = submitted_by_name,
        created_at = created_at
      )
    } else {
      // The arguments are the twelve properties, the int mask and a DefaultConstructorMarker;
      // absent properties arrive as null (id as 0) with their bits set, so the constructor uses
      // defaults for them instead.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<FieldReport> = this.constructorRef ?:
          FieldReport::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          id,
          title,
          report_type,
          content,
          location_text,
          lga,
          lga_name,
          category,
          category_label,
          status,
          submitted_by_name,
          created_at,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: FieldReport?) {
    // Callers that need null support wrap this adapter with nullSafe(), which handles null before
    // this method is reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("report_type")
    stringAdapter.toJson(writer, value_.report_type)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("location_text")
    stringAdapter.toJson(writer, value_.location_text)
    // Null optional values go through the nullable adapters; whether they appear in the output as
    // null or are dropped depends on the writer's serializeNulls setting.
    writer.name("lga")
    nullableIntAdapter.toJson(writer, value_.lga)
    writer.name("lga_name")
    nullableStringAdapter.toJson(writer, value_.lga_name)
    writer.name("category")
    nullableIntAdapter.toJson(writer, value_.category)
    writer.name("category_label")
    nullableStringAdapter.toJson(writer, value_.category_label)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("submitted_by_name")
    nullableStringAdapter.toJson(writer, value_.submitted_by_name)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value_.created_at)
    writer.endObject()
  }
}
