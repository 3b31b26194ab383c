/*
 * Converts TrackingTotals to and from a JSON object with four integer keys, all read through one
 * non-null Int adapter. fromJson records in a bit mask which keys appeared. When any key is
 * missing, it builds the object through the Kotlin defaults constructor, so absent counts take the
 * class defaults of zero. toJson always writes all four keys.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TrackingTotalsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TrackingTotals>() {
  /**
   * A key's index in this list is both the selectName result and the mask bit cleared for that
   * key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tracked", "in_progress",
      "delayed", "verified")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tracked")

  @Volatile
  private var constructorRef: Constructor<TrackingTotals>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("TrackingTotals").append(')') }

  override fun fromJson(reader: JsonReader): TrackingTotals {
    // These zeros only fill argument slots; for a missing key the set bit makes the constructor
    // use its own default, which is also zero.
    var tracked: Int? = 0
    var inProgress: Int? = 0
    var delayed: Int? = 0
    var verified: Int? = 0
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any count fails here rather than becoming zero.
          tracked = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tracked", "tracked",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          inProgress = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("in_progress",
              "in_progress", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          delayed = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("delayed", "delayed",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          verified = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("verified",
              "verified", reader)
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
    // 0xfffffff0 means bits 0 to 3 are clear, so all four keys were read. For {"tracked":5} the
    // mask is 0xfffffffe, and the reflective path supplies 0 for the other three counts.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TrackingTotals(
          tracked = tracked!!,
          in_progress = inProgress!!,
          delayed = delayed!!,
          verified = verified!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TrackingTotals> =
          this.constructorRef ?:
          TrackingTotals::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The lookup is cached in constructorRef after the first miss; the arguments are the four
      // counts, the mask, then null for the marker parameter.
      return localConstructor.newInstance(
          tracked,
          inProgress,
          delayed,
          verified,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TrackingTotals?) {
    // Callers that need JSON null for a missing value must wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tracked")
    intAdapter.toJson(writer, value_.tracked)
    writer.name("in_progress")
    intAdapter.toJson(writer, value_.in_progress)
    writer.name("delayed")
    intAdapter.toJson(writer, value_.delayed)
    writer.name("verified")
    intAdapter.toJson(writer, value_.verified)
    writer.endObject()
  }
}
