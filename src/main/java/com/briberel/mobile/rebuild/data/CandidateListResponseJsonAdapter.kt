/*
 * Maps CandidateListResponse to and from a JSON object with five keys, using Moshi adapters for
 * Int, nullable String and List of PromiseCandidateRow. Reading records in a bit mask which keys
 * appeared. When all five appear it calls the primary constructor; otherwise it calls the
 * synthetic defaults constructor, found by reflection and cached, so missing keys take the data
 * class defaults. Writing always emits all five keys in a fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CandidateListResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CandidateListResponse>() {
  @Volatile
  private var constructorRef: Constructor<CandidateListResponse>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("count", "next", "previous",
      "results", "pending_total")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "next")

  private val listOfPromiseCandidateRowAdapter: JsonAdapter<List<PromiseCandidateRow>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PromiseCandidateRow::class.java),
      emptySet(), "results")

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("CandidateListResponse").append(')') }

  public override fun fromJson(reader: JsonReader): CandidateListResponse {
    var count: Int? = 0
    var next: String? = null
    var previous: String? = null
    var results: List<PromiseCandidateRow>? = null
    var pending_total: Int? = 0
    // Each of the low five bits stands for one property in options order, from bit 0 for count to
    // bit 4 for pending_total. A bit stays set while its key is unseen, and the upper bits are
    // never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a non-null property throws instead of falling back to the
          // default; only an absent key gets the default.
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          previous = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          results = listOfPromiseCandidateRowAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "results", "results", reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          pending_total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pending_total",
              "pending_total", reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The value matches only when all five low bits were cleared. For example, a body without
    // results leaves mask0 at 0xffffffe8, so the else branch runs and results becomes an empty
    // list.
    if (mask0 == 0xffffffe0.toInt()) {
      return CandidateListResponse(
          count = count!!,
          next = next,
          previous = previous,
          results = results!!,
          pending_total = pending_total!!
      )
    } else {
      // Some properties are missing: use the synthetic defaults constructor with the bit mask.
      val localConstructor: Constructor<CandidateListResponse> = this.constructorRef ?:
          CandidateListResponse::class.java.getDeclaredConstructor(Int::class.java,
          String::class.java, String::class.java,
          kotlin.collections.List::class.java, Int::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter. Placeholders such as 0 for an absent count
      // are replaced by the defaults, because that key's mask bit is still set.
      return localConstructor.newInstance(
          count,
          next,
          previous,
          results,
          pending_total,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: CandidateListResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.name("previous")
    nullableStringAdapter.toJson(writer, value_.previous)
    writer.name("results")
    listOfPromiseCandidateRowAdapter.toJson(writer, value_.results)
    writer.name("pending_total")
    intAdapter.toJson(writer, value_.pending_total)
    writer.endObject()
  }
}
