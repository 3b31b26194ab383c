/*
 * Converts CommunityRef to and from a JSON object with keys id, name, ward and district. fromJson
 * clears one mask bit for each key it reads. When all four keys appeared, it builds the object
 * directly. Otherwise it calls the cached default-argument constructor, so absent keys get their
 * declared defaults. An explicit null for id or name throws, while null is accepted for ward and
 * district.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CommunityRefJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CommunityRef>() {
  /**
   * Indexes returned by selectName follow this order, and each index matches a bit in mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "ward", "district")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "ward")

  @Volatile
  private var constructorRef: Constructor<CommunityRef>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("CommunityRef").append(')')
    }

  override fun fromJson(reader: JsonReader): CommunityRef {
    // The 0 here is only a placeholder for the primitive int slot. If the key is absent, bit 0
    // stays set and the constructor applies its own default.
    var id: Int? = 0
    var name: String? = null
    var ward: Int? = null
    var district: Int? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          ward = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          district = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means bits 0 to 3 are all cleared, so every key was read and the casts below
    // cannot fail.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters are present
      @Suppress("UNCHECKED_CAST")
      return CommunityRef(
        id = id as Int,
        name = name as String,
        ward = ward,
        district = district
      )
    }
    // Cached after the first partial read, so reflection runs once per adapter instance.
    val localConstructor: Constructor<CommunityRef> = this.constructorRef ?:
        CommunityRef::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
        String::class.java, Integer::class.java, Integer::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Name may still be null here, and bit 1 then makes the constructor substitute "". For
    // {"id":5} the mask is 0xfffffffe, giving name "", ward null and district null.
    return localConstructor.newInstance(
      id,
      name,
      ward,
      district,
      mask0,
      null
    )
  }

  /**
   * toJson writes all four keys every time, and writes ward and district as null when they are
   * unset.
   */
  override fun toJson(writer: JsonWriter, value_: CommunityRef?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("ward")
    nullableIntAdapter.toJson(writer, value_.ward)
    writer.name("district")
    nullableIntAdapter.toJson(writer, value_.district)
    writer.endObject()
  }
}
