/*
 * Decodes and encodes IntelSourceListResponse with Moshi, reading results through a
 * List<IntelSource> adapter and can_manage_sources through a Boolean adapter. fromJson records
 * which of the two keys appeared in a two-bit mask. If either is missing, it builds the object
 * through the cached reflective defaults constructor so the data class defaults apply.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class IntelSourceListResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<IntelSourceListResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("results", "can_manage_sources")

  /**
   * Types.newParameterizedType keeps the element type IntelSource, so Moshi supplies a list
   * adapter that decodes each element as IntelSource rather than as an untyped value.
   */
  private val listOfIntelSourceAdapter: JsonAdapter<List<IntelSource>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, IntelSource::class.java),
      emptySet(), "results")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "can_manage_sources")

  @Volatile
  private var constructorRef: Constructor<IntelSourceListResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(IntelSourceListResponse)"

  override fun fromJson(reader: JsonReader): IntelSourceListResponse {
    var results: List<IntelSource>? = null
    // Each bit still set marks a property that was absent from the JSON.
    var mask0 = -1
    var canManageSources: Boolean? = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Here the bit is cleared before reading, unlike case 1; a null or failed read throws
          // either way, so the order does not change the returned object.
          mask0 = mask0 and (1 shl (0 - 0)).inv()
          results = listOfIntelSourceAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("results", "results", reader)
        }
        1 -> {
          canManageSources = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("can_manage_sources", "can_manage_sources", reader)
          mask0 = mask0 and (1 shl (1 - 0)).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means bits 0 and 1 were both cleared. For {"results": []} mask0 stays 0xfffffffe
    // and the reflective path leaves can_manage_sources at false; for {} mask0 is -1 and results
    // becomes emptyList().
    if (mask0 == (0xfffffffc).toInt()) {
      // All parameters are present
      return IntelSourceListResponse(
        results = results!!,
        can_manage_sources = canManageSources!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = this.constructorRef ?: IntelSourceListResponse::class.java.getDeclaredConstructor(
          List::class.java,
          Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask goes in the Int slot after the two properties, and null fills the marker
      // parameter.
      return localConstructor.newInstance(
          results,
          canManageSources,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: IntelSourceListResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("results")
    listOfIntelSourceAdapter.toJson(writer, value_.results)
    writer.name("can_manage_sources")
    booleanAdapter.toJson(writer, value_.can_manage_sources)
    writer.endObject()
  }
}
