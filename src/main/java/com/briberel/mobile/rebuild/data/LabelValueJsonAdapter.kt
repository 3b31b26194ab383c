/*
 * Converts LabelValue objects to and from JSON objects keyed label and value. Reading parses each
 * matched key with the shared string or int adapter and clears that field's bit in a mask. If both
 * fields arrived, the plain constructor builds the result; otherwise the mask goes to a defaults
 * constructor found by reflection and cached.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A [JsonAdapter] for [LabelValue].
 */
class LabelValueJsonAdapter(moshi: Moshi) : JsonAdapter<LabelValue>() {

    /**
     * The order of names fixes what selectName returns: 0 for label, 1 for value, and -1 for any
     * other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("label", "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "label",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "value",
    )

    /**
     * Set after the first object that lacks a field, so later reads skip the reflective lookup;
     * being volatile makes the stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<LabelValue>? = null

    override fun toString(): String = "GeneratedJsonAdapter(LabelValue)"

    override fun fromJson(reader: JsonReader): LabelValue {
        var label: String? = null
        var value: Int? = 0
        // Each cleared bit marks a field that was present in the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    label = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("label", "label", reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    value = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("value__", "value", reader)
                    mask0 = mask0 and 2.inv()
                }

                -1 -> {
                    // selectName does not consume an unknown name, so the name is skipped first
                    // and then its value, nested or not.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is binary ...11111100, so both bits are cleared only when label and value were both
        // read; with only value present the mask is -3 and label keeps its bit.
        if (mask0 == -4) {
            return LabelValue(
                label = label!!,
                value = value!!,
            )
        }
        // Missing fields fall back to the defaults of the synthetic constructor.
        val localConstructor = constructorRef ?: LabelValue::class.java.getDeclaredConstructor(
            String::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // Each bit still set in mask0 tells the constructor to use that parameter's default in
        // place of the passed null or 0; the trailing null fills the marker parameter.
        return localConstructor.newInstance(label, value, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: LabelValue?) {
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
