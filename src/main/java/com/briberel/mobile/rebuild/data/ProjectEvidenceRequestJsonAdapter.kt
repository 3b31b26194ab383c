/*
 * Converts ProjectEvidenceRequest to and from a six-key JSON object with Moshi. fromJson accepts
 * keys in any order and skips unknown ones. For each of url, captured_at, verification_state and
 * is_public that it reads, it clears one mask bit. kind and title have no bit and fail with
 * missingProperty when absent. A full mask uses the plain constructor, anything else the cached
 * synthetic defaults constructor, and toJson writes all six keys in a fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProjectEvidenceRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ProjectEvidenceRequest>() {
  /**
   * The index in this list is what selectName returns, so the order must match the when branches
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "kind", "title", "url", "captured_at", "verification_state",
      "is_public")

  /**
   * Shared by all four non-null string properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "kind")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "captured_at")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "is_public")

  @Volatile
  private var constructorRef: Constructor<ProjectEvidenceRequest>? = null

  /**
   * Capacity 44 equals the built text's length: 21 + 22 + 1 characters.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ProjectEvidenceRequest").append(')') }

  override fun fromJson(reader: JsonReader): ProjectEvidenceRequest {
    var kind: String? = null
    var title: String? = null
    var url: String? = null
    var capturedAt: String? = null
    var verification_state: String? = null
    // Starts as false, not null, so the reflective call can unbox it into the primitive boolean
    // parameter when the key is absent.
    var is_public: Boolean? = false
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
          kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind", reader)
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        2 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // JSON null is accepted and still clears bit 3, so an explicit null is kept rather than
          // replaced by the default.
          capturedAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          verification_state = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("verification_state", "verification_state", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          is_public = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_public",
              "is_public", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffc3 is -1 with bits 2 to 5 cleared, so each of those four properties was read and the
    // casts below cannot meet an initial null.
    if (mask0 == 0xffffffc3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ProjectEvidenceRequest(
        kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        url = url as String,
        captured_at = capturedAt,
        verification_state = verification_state as String,
        is_public = is_public as Boolean
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ProjectEvidenceRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Bits still set tell the constructor which arguments to replace with defaults; JSON lacking
      // only captured_at leaves 0xffffffcb, with bit 3 still set. The final null fills the marker
      // parameter.
      return localConstructor.newInstance(
          kind ?: throw Util.missingProperty("kind", "kind", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          url,
          capturedAt,
          verification_state,
          is_public,
          mask0,
          null
          )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ProjectEvidenceRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kind")
    stringAdapter.toJson(writer, value_.kind)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("captured_at")
    nullableStringAdapter.toJson(writer, value_.captured_at)
    writer.name("verification_state")
    stringAdapter.toJson(writer, value_.verification_state)
    writer.name("is_public")
    booleanAdapter.toJson(writer, value_.is_public)
    writer.endObject()
  }
}
