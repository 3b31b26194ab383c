/*
 * Converts DashboardItem to and from a four-key JSON object. fromJson records each key it sees in
 * a bitmask, rejects an explicit null for key and label, and ignores unknown keys. With all four
 * keys present it calls the primary constructor; otherwise a cached reflective defaults
 * constructor fills each missing property from its declared default.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DashboardItemJsonAdapter(moshi: Moshi) : JsonAdapter<DashboardItem>() {

    private val options = JsonReader.Options.of("key", "label", "value", "currency")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")
    /**
     * Moshi's Any adapter returns whatever standard type the JSON held, such as a Map, List,
     * String, Double or Boolean, so value has no fixed type.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "value")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "currency")

    @Volatile
    private var constructorRef: Constructor<DashboardItem>? = null

    override fun fromJson(reader: JsonReader): DashboardItem {
        var key: String? = null
        var label: String? = null
        var value: Any? = null
        var currency: String? = null
        // Bits 0 to 3 stand for key, label, value and currency; each read clears its bit, and an
        // explicit null for value or currency still counts as present.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    key = stringAdapter.fromJson(reader)
                    // key and label have declared defaults, yet an explicit null is rejected here
                    // rather than replaced by the default.
                    if (key == null) {
                        throw Util.unexpectedNull("key", "key", reader)
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    label = stringAdapter.fromJson(reader)
                    if (label == null) {
                        throw Util.unexpectedNull("label", "label", reader)
                    }
                    mask = mask and 2.inv()
                }
                2 -> {
                    value = nullableAnyAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    currency = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -16 is -1 with the low four bits cleared, so all four keys appeared.
        if (mask == -16) {
            return DashboardItem(
                key = key!!,
                label = label!!,
                value = value,
                currency = currency
            )
        }

        // Example: {"key":"k","value":3} clears bits 0 and 2, which gives a mask of -6; bits 1 and
        // 3 stay set, so label and currency take their declared defaults.
        val ctor = constructorRef
            ?: DashboardItem::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Any::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        return ctor.newInstance(key, label, value, currency, mask, null)
    }

    /**
     * All four keys are always emitted in options order; a null value or currency goes to the
     * writer, whose serializeNulls setting decides whether it is written.
     */
    override fun toJson(writer: JsonWriter, value: DashboardItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("value")
        nullableAnyAdapter.toJson(writer, value.value)
        writer.name("currency")
        nullableStringAdapter.toJson(writer, value.currency)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DashboardItem)"
}
