/*
 * Reads and writes DashboardChartRow as a JSON object with a string label and an int value.
 * fromJson records which of the two fields arrived in a bit mask. With both present it calls the
 * constructor directly. Otherwise it passes the mask to the defaults constructor, which it finds
 * by reflection and caches after the first lookup, so missing fields take the class defaults of an
 * empty label and zero.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DashboardChartRowJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DashboardChartRow>() {

    @Volatile
    private var constructorRef: Constructor<DashboardChartRow>? = null

    /**
     * Index 0 is label and index 1 is value, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "label",
        "value",
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "label")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "value",
    )

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("DashboardChartRow").append(')')
    }

    override fun fromJson(reader: JsonReader): DashboardChartRow {
        var label: String? = null
        // Starts at 0 rather than null; on the fallback path the mask bit, not this value, decides
        // whether the default is used.
        var value: Int? = 0
        var mask = 0xFFFFFFFF.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "label",
                        "label",
                        reader,
                    )
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    // A JSON null for value throws rather than becoming 0.
                    value = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "value__",
                        "value",
                        reader,
                    )
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC means bits 0 and 1 are both cleared. For example, {"value":5} alone leaves
        // mask 0xFFFFFFFD, so the fallback builds a row with label "" and value 5.
        if (mask == 0xFFFFFFFC.toInt()) {
            return DashboardChartRow(
                label = label!!,
                value = value!!,
            )
        } else {
            // The parameters are label, value, the mask int and the marker, in the same order that
            // newInstance passes them below.
            val constructorRef = this.constructorRef ?: run {
                val tempRef = DashboardChartRow::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                this.constructorRef = tempRef
                tempRef
            }
            return constructorRef.newInstance(
                label,
                value,
                mask,
                null,
            )
        }
    }

    /**
     * Writes both fields even when they equal their defaults.
     */
    override fun toJson(writer: JsonWriter, value_: DashboardChartRow?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("value")
        intAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
