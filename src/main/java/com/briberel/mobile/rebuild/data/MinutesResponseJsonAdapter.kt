/*
 * Converts MinutesResponse to and from JSON with Moshi, reading both list keys through one shared
 * list adapter. fromJson records in a bitmask which keys it saw. When both keys are present it
 * calls the normal constructor. When either is missing it calls Kotlin's synthetic defaults
 * constructor through cached reflection, so the absent list becomes emptyList(). toJson always
 * writes both keys.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MinutesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MinutesResponse>() {
  /**
   * Key indexes returned by selectName follow this order: 0 for results and 1 for minutes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("results", "minutes")

  /**
   * Shared by both keys because they have the same element type.
   */
  private val listOfMinutesItemAdapter: JsonAdapter<List<MinutesItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MinutesItem::class.java),
      emptySet(), "results")

  /**
   * Looked up on first need and then reused. Concurrent first calls may each look it up, but they
   * resolve the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<MinutesResponse>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("MinutesResponse").append(')') }

  override fun fromJson(reader: JsonReader): MinutesResponse {
    var results: List<MinutesItem>? = null
    var minutes: List<MinutesItem>? = null
    // All bits start set, and each key read clears its own bit. A bit that is still set tells the
    // defaults constructor to use that property's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected rather than replaced by the default. A repeated key
          // overwrites the earlier value.
          results = listOfMinutesItemAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("results", "results", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          minutes = listOfMinutesItemAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("minutes", "minutes", reader)
          mask0 = mask0 and 0x2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means bits 0 and 1 are both cleared, so both lists were read and the casts cannot
    // meet null. With only results present, the mask is 0xfffffffe, which fails this test.
    if (mask0 == 0xfffffffc.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return MinutesResponse(
        results = results as List<MinutesItem>,
        minutes = minutes as List<MinutesItem>
      )
    } else {
      // The extra Int and marker parameters match the signature Kotlin generates for constructors
      // with default arguments.
      val localConstructor = constructorRef ?:
          MinutesResponse::class.java.getDeclaredConstructor(List::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { constructorRef = it }
      return localConstructor.newInstance(
          results,
          minutes,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MinutesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("results")
    listOfMinutesItemAdapter.toJson(writer, value_.results)
    writer.name("minutes")
    listOfMinutesItemAdapter.toJson(writer, value_.minutes)
    writer.endObject()
  }
}
