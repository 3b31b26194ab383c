/*
 * Converts IntelLgaRow to and from JSON objects, passing each value to shared int, string and
 * nullable int adapters built from the given Moshi instance. Reading walks the object's names,
 * fills local variables and tracks in a bit mask which of the eight fields appeared. An object
 * with every field goes straight to the primary constructor; otherwise the Kotlin defaults
 * constructor fills in the rest. Writing emits all eight names in a fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class IntelLgaRowJsonAdapter(moshi: Moshi) : JsonAdapter<IntelLgaRow>() {
  /**
   * The order here sets the indices selectName returns below, 0 for id through 7 for
   * community_count, so reordering it would misroute the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "slug", "zone",
      "zone_name", "ward_count", "district_count", "community_count")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * The boxed Int type lets a JSON null for zone decode to null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "zone")

  /**
   * Holds the reflective defaults constructor, filled on the first decode that lacks a field and
   * reused by later calls.
   */
  @Volatile
  private var constructorRef: Constructor<IntelLgaRow>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("IntelLgaRow").append(')') }

  override fun fromJson(reader: JsonReader): IntelLgaRow {
    var id: Int? = 0
    var name: String? = null
    var slug: String? = null
    var zone: Int? = null
    var zone_name: String? = null
    var ward_count: Int? = 0
    var district_count: Int? = 0
    var community_count: Int? = 0
    // All bits start set, and each field read clears its own bit, bit 0 for id up to bit 7 for
    // community_count, so any low bit still set marks a field left to its default.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for this non-null field raises an error naming the property instead of
          // storing null.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug",
              reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          // Unlike the other fields, a null value is accepted here and still clears the bit, so an
          // explicit null counts as present.
          zone = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          zone_name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zone_name",
              "zone_name", reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          ward_count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ward_count",
              "ward_count", reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          district_count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("district_count",
              "district_count", reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          community_count = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("community_count", "community_count", reader)
          mask = mask and 0xffffff7f.toInt()
        }
      }
    }
    reader.endObject()
    // This holds only when all eight low bits were cleared, meaning every field appeared in the
    // object.
    if (mask == 0xffffff00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return IntelLgaRow(
          id = id!!,
          name = name!!,
          slug = slug!!,
          zone = zone,
          zone_name = zone_name!!,
          ward_count = ward_count!!,
          district_count = district_count!!,
          community_count = community_count!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<IntelLgaRow> = this.constructorRef ?:
          IntelLgaRow::class.java.getDeclaredConstructor(Int::class.java, String::class.java,
          String::class.java, Int::class.javaObjectType, String::class.java, Int::class.java,
          Int::class.java, Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The mask tells the synthetic constructor which arguments to replace with declared
      // defaults. For example, JSON with only id and name leaves mask 0xfffffffc, so slug through
      // community_count take their defaults and the placeholder locals are ignored; the final null
      // fills the marker parameter.
      return localConstructor.newInstance(
          id,
          name,
          slug,
          zone,
          zone_name,
          ward_count,
          district_count,
          community_count,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: IntelLgaRow?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("slug")
    stringAdapter.toJson(writer, value_.slug)
    writer.name("zone")
    // zone goes through the nullable adapter, which accepts a null value where the int adapter
    // would not.
    nullableIntAdapter.toJson(writer, value_.zone)
    writer.name("zone_name")
    stringAdapter.toJson(writer, value_.zone_name)
    writer.name("ward_count")
    intAdapter.toJson(writer, value_.ward_count)
    writer.name("district_count")
    intAdapter.toJson(writer, value_.district_count)
    writer.name("community_count")
    intAdapter.toJson(writer, value_.community_count)
    writer.endObject()
  }
}
