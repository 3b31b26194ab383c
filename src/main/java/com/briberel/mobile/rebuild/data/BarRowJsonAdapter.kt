/*
 * Maps BarRow to and from a JSON object with label, value and pct, using one String adapter and
 * one Int adapter shared by value and pct. fromJson accepts keys in any order and skips unknown
 * ones. A bitmask of unread keys then decides between the plain constructor and Kotlin's cached
 * default-argument constructor, so an absent key takes BarRow's default of empty or zero. An
 * explicit JSON null for any key throws. toJson writes all three keys on every call.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BarRowJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BarRow>() {

    /**
     * Indices 0, 1 and 2 here drive the when branches and select the bits 1, 2 and 4 that fromJson
     * clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("label", "value", "pct")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "label"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "value"
    )

    @Volatile
    private var constructorRef: Constructor<BarRow>? = null

    /**
     * 28 is the 21-character prefix plus the 6-character class name plus 1 parenthesis.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("BarRow").append(')')
    }

    override fun fromJson(reader: JsonReader): BarRow {
        var label: String? = null
        // 0 is a placeholder: when value is absent its mask bit stays set and the constructor uses
        // the default instead.
        var value: Int = 0
        var pct: Int = 0
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    label = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("label", "label", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    value = this.intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("value__", "value", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    pct = this.intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("pct", "pct", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // For a key not in options, the name and its whole value, nested or not, are
                    // skipped so parsing resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This needs all three bits clear; for {"label":"x","pct":5} the mask ends as 0xfffffffa,
        // so the test fails and value falls back to 0.
        if (mask0 == 0xfffffff8.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return BarRow(
                label = label as String,
                value = value,
                pct = pct
            )
        } else {
            // The first Int slot is value, then pct, then the mask; the marker type keeps this
            // constructor distinct from the primary one.
            @Suppress("RESTRICTED_API", "DEPRECATION_ERROR")
            val localConstructor: Constructor<BarRow> = this.constructorRef
                ?: BarRow::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(label, value, pct, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: BarRow?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("label")
        this.stringAdapter.toJson(writer, value_.label)
        writer.name("value")
        this.intAdapter.toJson(writer, value_.value)
        writer.name("pct")
        this.intAdapter.toJson(writer, value_.pct)
        writer.endObject()
    }
}
