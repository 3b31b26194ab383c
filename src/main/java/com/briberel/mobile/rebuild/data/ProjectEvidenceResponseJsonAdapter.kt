/*
 * Converts ProjectEvidenceResponse to and from a six-key JSON object with Moshi. fromJson accepts
 * keys in any order, skips unknown ones, and clears one mask bit (0 to 5, in options order) for
 * each property it reads. JSON null is rejected for every property but created_at. With every key
 * seen it calls the plain constructor, otherwise the cached synthetic defaults constructor, so no
 * key is required, and toJson writes all six keys in a fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProjectEvidenceResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProjectEvidenceResponse>() {
  /**
   * Position here gives both the selectName index and the mask bit that property clears in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "kind", "title",
      "verification_state", "is_public", "created_at")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "kind")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "is_public")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "created_at")

  @Volatile
  private var constructorRef: Constructor<ProjectEvidenceResponse>? = null

  /**
   * Capacity 45 equals the built text's length: 21 + 23 + 1 characters.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ProjectEvidenceResponse").append(')') }

  override fun fromJson(reader: JsonReader): ProjectEvidenceResponse {
    // id and is_public start at 0 and false rather than null so the reflective call can unbox them
    // into primitive parameters when their keys are absent.
    var id: Int? = 0
    var kind: String? = null
    var title: String? = null
    var verification_state: String? = null
    var is_public: Boolean? = false
    var created_at: String? = null
    // A set bit marks a property not yet read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          verification_state = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("verification_state", "verification_state", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          is_public = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_public",
              "is_public", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // An explicit JSON null clears bit 5 as well, keeping null, which matches the default
          // here.
          created_at = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 means bits 0 to 5 are all cleared, so every property was read and none of the
    // casts below meets an initial null.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ProjectEvidenceResponse(
        id = id as Int,
        kind = kind as String,
        title = title as String,
        verification_state = verification_state as String,
        is_public = is_public as Boolean,
        created_at = created_at
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ProjectEvidenceResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Bits still set pick defaults: JSON with only id and title leaves 0xfffffffa, so kind,
      // verification_state, is_public and created_at take their defaults. The final null fills the
      // marker parameter.
      return localConstructor.newInstance(
          id,
          kind,
          title,
          verification_state,
          is_public,
          created_at,
          mask0,
          null
          )
    }
  }

  /**
   * Writes created_at even when it is null, passing it to the nullable adapter, while a null
   * value_ itself throws.
   */
  override fun toJson(writer: JsonWriter, value_: ProjectEvidenceResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("kind")
    stringAdapter.toJson(writer, value_.kind)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("verification_state")
    stringAdapter.toJson(writer, value_.verification_state)
    writer.name("is_public")
    booleanAdapter.toJson(writer, value_.is_public)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value_.created_at)
    writer.endObject()
  }
}
