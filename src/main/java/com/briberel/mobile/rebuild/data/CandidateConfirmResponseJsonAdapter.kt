/*
 * Maps CandidateConfirmResponse to and from a JSON object with optional "promise" and "candidate"
 * keys. Each nested object goes to the PromiseItem or PromiseCandidateRow adapter that Moshi
 * supplies. fromJson tracks the keys it sees in mask0 and uses the plain constructor only when
 * both arrived; otherwise a cached reflected constructor fills the defaults. toJson writes both
 * keys in a fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CandidateConfirmResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<CandidateConfirmResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("promise", "candidate")

  private val nullablePromiseItemAdapter: JsonAdapter<PromiseItem?> =
      moshi.adapter(PromiseItem::class.java, emptySet(), "promise")

  private val nullablePromiseCandidateRowAdapter: JsonAdapter<PromiseCandidateRow?> =
      moshi.adapter(PromiseCandidateRow::class.java, emptySet(), "candidate")

  /**
   * Looked up on the first body that is missing a key, then reused; a race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<CandidateConfirmResponse>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("CandidateConfirmResponse").append(')') }

  override fun fromJson(reader: JsonReader): CandidateConfirmResponse {
    var promise: PromiseItem? = null
    var candidate: PromiseCandidateRow? = null
    // Bit 0 tracks "promise" and bit 1 tracks "candidate"; reading both leaves 0xfffffffc.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          promise = nullablePromiseItemAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          candidate = nullablePromiseCandidateRowAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: a body with only "promise" leaves 0xfffffffd, so bit 1 stays set and candidate
    // takes its default of null, the same value an explicit JSON null would give.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CandidateConfirmResponse(
        promise = promise,
        candidate = candidate
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<CandidateConfirmResponse> =
          this.constructorRef ?: CandidateConfirmResponse::class.java.getDeclaredConstructor(
          PromiseItem::class.java, PromiseCandidateRow::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          promise,
          candidate,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CandidateConfirmResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Null fields still get their names written; whether the null values are kept depends on the
    // writer's serializeNulls setting.
    writer.name("promise")
    nullablePromiseItemAdapter.toJson(writer, value_.promise)
    writer.name("candidate")
    nullablePromiseCandidateRowAdapter.toJson(writer, value_.candidate)
    writer.endObject()
  }
}
