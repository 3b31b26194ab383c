/*
 * Reads and writes CommunityCreateRequest as a JSON object with keys name, ward and district.
 * fromJson records which optional keys appeared in a bit mask. It calls the primary constructor
 * when both appeared. Otherwise it calls a cached default-argument constructor, so missing keys
 * take their declared defaults. toJson always writes all three keys, nulls included.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CommunityCreateRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CommunityCreateRequest>() {
  /**
   * The key order fixes the indexes that selectName returns: 0 for name, 1 for ward, 2 for
   * district.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "ward", "district")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Shared by ward and district, so a JSON null reads as null instead of throwing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "ward")

  /**
   * Looked up on the first partial read and reused after that. It is volatile so other threads see
   * the cached value.
   */
  @Volatile
  private var constructorRef: Constructor<CommunityCreateRequest>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("CommunityCreateRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): CommunityCreateRequest {
    var name: String? = null
    var ward: Int? = null
    var district: Int? = null
    // Bit i stays set while parameter i still needs its default. Name is bit 0 and has no default,
    // so that bit is never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> {
          ward = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          district = nullableIntAdapter.fromJson(reader)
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
    // This value means bits 1 and 2 are cleared. For {"name":"A","ward":3} the mask is 0xfffffffd,
    // so control falls through to the constructor below and district keeps its default null.
    if (mask0 == 0xfffffff9.toInt()) {
      // All parameters are present
      @Suppress("UNCHECKED_CAST")
      return CommunityCreateRequest(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        ward = ward,
        district = district
      )
    }
    val localConstructor: Constructor<CommunityCreateRequest> = this.constructorRef ?:
        CommunityCreateRequest::class.java.getDeclaredConstructor(String::class.java,
        Integer::class.java, Integer::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The set bits in mask0 make this constructor use the defaults for those positions. A missing
    // name still throws before the call.
    return localConstructor.newInstance(
      name ?: throw Util.missingProperty("name", "name", reader),
      ward,
      district,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: CommunityCreateRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("ward")
    nullableIntAdapter.toJson(writer, value_.ward)
    writer.name("district")
    nullableIntAdapter.toJson(writer, value_.district)
    writer.endObject()
  }
}
