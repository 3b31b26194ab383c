/*
 * Reads and writes LeadershipLocation as a JSON object with seven keys, handing values to three
 * Moshi adapters that several fields share. fromJson clears one mask bit per key it meets, from
 * bit 0 for label to bit 6 for ward_name, and ignores unknown keys. If every key appeared it calls
 * the constructor directly. Otherwise it passes the mask to the defaults-aware constructor, which
 * is found by reflection once and kept in constructorRef, so absent fields get their declared
 * defaults.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LeadershipLocationJsonAdapter(moshi: Moshi) : JsonAdapter<LeadershipLocation>() {
  private val options: JsonReader.Options = JsonReader.Options.of("label", "zone", "zone_name",
      "lga", "lga_name", "ward", "ward_name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "label")

  /**
   * Boxed Int, so a JSON null is allowed. zone, lga and ward all read and write through this one
   * adapter.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "zone")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "zone_name")

  @Volatile
  private var constructorRef: Constructor<LeadershipLocation>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("LeadershipLocation").append(')')
    }

  override fun fromJson(reader: JsonReader): LeadershipLocation {
    var label: String? = null
    var zone: Int? = null
    var zone_name: String? = null
    var lga: Int? = null
    var lga_name: String? = null
    var ward: Int? = null
    var ward_name: String? = null
    // All bits set means no field has been read yet. A duplicate key overwrites the earlier value
    // and leaves its bit cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A label that is present but null fails here rather than falling back to its empty
          // default, which only an absent key gets.
          label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          zone = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          zone_name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          lga = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          lga_name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          ward = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          ward_name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 is -1 with the low seven bits cleared, meaning all seven keys were read. Example:
    // {"label":"X","zone":3} leaves 0xfffffffc, so the reflective branch runs and zone_name
    // through ward_name take their null defaults.
    if (mask0 == 0xffffff80.toInt()) {
      return LeadershipLocation(
        label = label!!,
        zone = zone,
        zone_name = zone_name,
        lga = lga,
        lga_name = lga_name,
        ward = ward,
        ward_name = ward_name
      )
    } else {
      // The parameter list is the seven properties, then the Int mask and the marker, in the same
      // order as the arguments passed below.
      val localConstructor: Constructor<LeadershipLocation> = this.constructorRef ?:
          LeadershipLocation::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,
              String::class.java, Int::class.javaObjectType, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      return localConstructor.newInstance(
          label,
          zone,
          zone_name,
          lga,
          lga_name,
          ward,
          ward_name,
          mask0,
          null
      )
    }
  }

  /**
   * Always writes all seven names in declaration order; null ints and strings go through the
   * nullable adapters.
   */
  override fun toJson(writer: JsonWriter, value_: LeadershipLocation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("zone")
    nullableIntAdapter.toJson(writer, value_.zone)
    writer.name("zone_name")
    nullableStringAdapter.toJson(writer, value_.zone_name)
    writer.name("lga")
    nullableIntAdapter.toJson(writer, value_.lga)
    writer.name("lga_name")
    nullableStringAdapter.toJson(writer, value_.lga_name)
    writer.name("ward")
    nullableIntAdapter.toJson(writer, value_.ward)
    writer.name("ward_name")
    nullableStringAdapter.toJson(writer, value_.ward_name)
    writer.endObject()
  }
}
