/*
 * Reads and writes LgaNewsIndex as a JSON object with results and totals keys, handing each to a
 * Moshi adapter built in the constructor. Both fields have simple defaults, so fromJson starts its
 * locals at those values and overwrites them as keys arrive. No mask or reflective constructor is
 * needed.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LgaNewsIndexJsonAdapter(moshi: Moshi) : JsonAdapter<LgaNewsIndex>() {

    private val options: JsonReader.Options = JsonReader.Options.of("results", "totals")

    private val listOfLgaNewsRowAdapter: JsonAdapter<List<LgaNewsRow>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LgaNewsRow::class.java), emptySet(), "results")
    private val nullableLgaNewsTotalsAdapter: JsonAdapter<LgaNewsTotals?> =
        moshi.adapter(LgaNewsTotals::class.java, emptySet(), "totals")

    override fun toString(): String = "GeneratedJsonAdapter(LgaNewsIndex)"

    override fun fromJson(reader: JsonReader): LgaNewsIndex {
        reader.beginObject()
        // A missing results key leaves the empty list, which matches the class default.
        var results: List<LgaNewsRow> = emptyList()
        var totals: LgaNewsTotals? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for results throws, whereas a null for totals is kept as null.
                0 -> results = listOfLgaNewsRowAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results", "results", reader)
                1 -> totals = nullableLgaNewsTotalsAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        return LgaNewsIndex(results = results, totals = totals)
    }

    override fun toJson(writer: JsonWriter, value_: LgaNewsIndex?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Both keys are always written, results first.
        writer.name("results"); listOfLgaNewsRowAdapter.toJson(writer, value_.results)
        writer.name("totals"); nullableLgaNewsTotalsAdapter.toJson(writer, value_.totals)
        writer.endObject()
    }
}
