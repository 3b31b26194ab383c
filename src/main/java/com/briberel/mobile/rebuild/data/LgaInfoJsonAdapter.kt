/*
 * Converts LgaInfo to and from JSON field by field. fromJson matches each key against a fixed
 * options table, clears one bit of a mask per key seen, and then either calls the primary
 * constructor when all eight keys appeared or reflectively calls the synthetic defaults
 * constructor with that mask, so unseen properties take their Kotlin defaults. The reflective
 * constructor is looked up once and cached in a volatile field shared by later calls. toJson
 * writes all eight keys in a fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

public class LgaInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LgaInfo>() {
  /**
   * The order of these names fixes the indices 0 to 7 that selectName returns, which match both
   * the when branches and the mask bits in fromJson, so all three must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "zone",
      "zone_name", "slug", "district_count", "community_count", "ward_count")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Uses the boxed Integer type so a JSON null for zone is read and kept as null instead of
   * failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "zone")

  /**
   * A race between threads only repeats the lookup, since each thread stores an equivalent
   * constructor.
   */
  @Volatile
  private var constructorRef: Constructor<LgaInfo>? = null

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("LgaInfo").append(')') }

  override fun fromJson(reader: JsonReader): LgaInfo {
    // The starting values here are placeholders; whenever a key is missing, its set mask bit makes
    // the defaults constructor ignore the value passed.
    var id: Int? = 0
    var name: String? = null
    var zone: Int? = null
    var zone_name: String? = null
    var slug: String? = null
    var district_count: Int? = 0
    var community_count: Int? = 0
    var ward_count: Int? = 0
    // All 32 bits start set, and option i clears bit i; with only id and name present the mask
    // ends as 0xFFFFFFFC.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key just overwrites the earlier value and clears the same bit again.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a non-null property throws here rather than falling back to
          // the default.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and (1).inv()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          zone = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          zone_name = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("zone_name", "zone_name", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug", reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          district_count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("district_count",
              "district_count", reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          community_count = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("community_count", "community_count", reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          ward_count = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("ward_count", "ward_count", reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff00 means the low eight bits are all cleared, so every key was present; the upper 24
    // bits are never touched.
    if (mask0 == 0xffffff00.toInt()) {
      // All parameters, call the primary constructor
      return LgaInfo(
        id = id!!,
        name = name!!,
        zone = zone,
        zone_name = zone_name!!,
        slug = slug!!,
        district_count = district_count!!,
        community_count = community_count!!,
        ward_count = ward_count!!
      )
    }
    // Reflectively invoke the synthetic defaults constructor.
    @Suppress("UNCHECKED_CAST")
    val localConstructorRef = this.constructorRef ?:
      LgaInfo::class.java.getDeclaredConstructor(Int::class.java, String::class.java,
          Int::class.javaObjectType, String::class.java, String::class.java, Int::class.java,
          Int::class.java, Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
    // The mask tells the synthetic constructor which parameters to replace with defaults, for
    // example a missing slug leaves bit 4 set and yields an empty string; the trailing null fills
    // the marker parameter.
    return localConstructorRef.newInstance(
      id,
      name,
      zone,
      zone_name,
      slug,
      district_count,
      community_count,
      ward_count,
      mask0,
      null
    )
  }

  /**
   * Every property is written, including zone through the nullable adapter, so a null zone goes
   * out as a JSON null value.
   */
  override fun toJson(writer: JsonWriter, value_: LgaInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("zone")
    nullableIntAdapter.toJson(writer, value_.zone)
    writer.name("zone_name")
    stringAdapter.toJson(writer, value_.zone_name)
    writer.name("slug")
    stringAdapter.toJson(writer, value_.slug)
    writer.name("district_count")
    intAdapter.toJson(writer, value_.district_count)
    writer.name("community_count")
    intAdapter.toJson(writer, value_.community_count)
    writer.name("ward_count")
    intAdapter.toJson(writer, value_.ward_count)
    writer.endObject()
  }
}
