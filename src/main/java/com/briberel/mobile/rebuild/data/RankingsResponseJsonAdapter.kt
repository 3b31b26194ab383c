/*
 * Converts RankingsResponse to and from JSON with Moshi and hands each list to a RankingRow list
 * adapter from the same Moshi instance. fromJson records which of the two keys appeared in a bit
 * mask. The primary constructor is used only when both keys appeared; otherwise the
 * defaults-filling constructor cached in constructorRef is used.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RankingsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RankingsResponse>() {
  /**
   * Index 0 is results and 1 is rankings; the when branches and mask bits follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("results", "rankings")

  /**
   * Built once for List<RankingRow> and shared by both fields.
   */
  private val listOfRankingRowAdapter: JsonAdapter<List<RankingRow>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RankingRow::class.java), emptySet(),
      "results")

  @Volatile
  private var constructorRef: Constructor<RankingsResponse>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("RankingsResponse").append(')') }

  override fun fromJson(reader: JsonReader): RankingsResponse {
    var _mask0 = -1
    var results: List<RankingRow>? = null
    var rankings: List<RankingRow>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null list throws via unexpectedNull instead of falling back to the default.
          results = listOfRankingRowAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results",
              "results", reader)
          _mask0 = _mask0 and 0x1.inv()
        }
        1 -> {
          rankings = listOfRankingRowAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rankings",
              "rankings", reader)
          _mask0 = _mask0 and 0x2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both bits were cleared. Example: a body with only rankings gives
    // 0xfffffffd, so results takes its declared default in the else branch.
    if (_mask0 == 0xfffffffc.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return RankingsResponse(
        results = results!!,
        rankings = rankings!!,
      )
    } else {
      val localConstructor: Constructor<RankingsResponse> = this.constructorRef ?:
          RankingsResponse::class.java.getDeclaredConstructor(List::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The mask picks which arguments are replaced by defaults; the trailing null fills the
      // DefaultConstructorMarker slot.
      return localConstructor.newInstance(
          results,
          rankings,
          _mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RankingsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")}
    writer.beginObject()
    writer.name("results")
    listOfRankingRowAdapter.toJson(writer, value_.results)
    writer.name("rankings")
    listOfRankingRowAdapter.toJson(writer, value_.rankings)
    writer.endObject()
  }
}
