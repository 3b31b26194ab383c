/*
 * Reads and writes DashboardChart as a JSON object with key, title, type and rows fields. A String
 * adapter handles the first three fields and a List<DashboardChartRow> adapter handles rows.
 * fromJson clears one mask bit for each field it reads. When all four fields arrive it calls the
 * plain constructor; otherwise it falls back to the synthetic defaults constructor, which it finds
 * by reflection once and keeps in constructorRef. toJson writes the same four names in a fixed
 * order.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DashboardChartJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DashboardChart>() {

    /**
     * Cached reflective handle to the defaults constructor. It is volatile so that a store from
     * one thread is seen by others, though two threads may each look it up before either stores
     * it.
     */
    @Volatile
    private var constructorRef: Constructor<DashboardChart>? = null

    /**
     * The order of these names sets the indices that selectName returns: key 0, title 1, type 2,
     * rows 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "key",
        "title",
        "type",
        "rows",
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "key")

    private val listOfDashboardChartRowAdapter: JsonAdapter<List<DashboardChartRow>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, DashboardChartRow::class.java),
            emptySet(),
            "rows",
        )

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("DashboardChart").append(')')
    }

    override fun fromJson(reader: JsonReader): DashboardChart {
        var key: String? = null
        var title: String? = null
        var type: String? = null
        var rows: List<DashboardChartRow>? = null
        // Starts with every bit set, and reading field n clears bit n, so a low bit that is still
        // set means that field never appeared.
        var mask = 0xFFFFFFFF.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is treated as an error, not as a missing field, so it
                    // throws instead of leaving the bit set.
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "key",
                        "key",
                        reader,
                    )
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title",
                        "title",
                        reader,
                    )
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type",
                        "type",
                        reader,
                    )
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    rows = listOfDashboardChartRowAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "rows",
                        "rows",
                        reader,
                    )
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                -1 -> {
                    // selectName returns -1 for unknown names; skipping both the name and its
                    // value lets extra fields pass without failing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All four low bits cleared gives 0xFFFFFFF0, which means every field arrived and the
        // non-null assertions below hold.
        if (mask == 0xFFFFFFF0.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return DashboardChart(
                key = key!!,
                title = title!!,
                type = type!!,
                rows = rows!!,
            )
        } else {
            // If only key and title came, mask is 0xFFFFFFF3, and passing it marks type and rows
            // (bits 2 and 3) so the constructor fills them from its defaults.
            val constructorRef = this.constructorRef ?: run {
                val tempRef = DashboardChart::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                this.constructorRef = tempRef
                tempRef
            }
            // The trailing null fills the DefaultConstructorMarker slot in the signature looked up
            // above.
            return constructorRef.newInstance(
                key,
                title,
                type,
                rows,
                mask,
                null,
            )
        }
    }

    /**
     * The parameter is nullable by signature, but a null value throws; callers that need to write
     * null must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: DashboardChart?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("rows")
        listOfDashboardChartRowAdapter.toJson(writer, value_.rows)
        writer.endObject()
    }
}
