/*
 * Converts BriefingStat objects to and from JSON objects with Moshi. fromJson reads the four known
 * names and tracks which ones arrived in a bitmask. It builds the object with the plain
 * constructor when all four were read, or otherwise with a cached reflective constructor that
 * applies defaults for absent fields. toJson always writes all four fields.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BriefingStatJsonAdapter(moshi: Moshi) : JsonAdapter<BriefingStat>() {

    /**
     * Each name's position is the fromJson case number and the mask bit cleared for it, in
     * constructor parameter order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "key", "icon", "label", "value"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "key")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "value")

    @Volatile
    private var constructorRef: Constructor<BriefingStat>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BriefingStat)"

    override fun fromJson(reader: JsonReader): BriefingStat {
        // All bits start set, and each field read clears its bit. A bit left set marks an absent
        // field that gets its default.
        var mask = -1
        var key: String? = null
        var icon: String? = null
        var label: String? = null
        // Starts as 0 rather than null because it is passed to a primitive int parameter of the
        // reflected constructor, which cannot take null.
        var value: Int? = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    key = stringAdapter.fromJson(reader)
                    if (key == null) throw Util.unexpectedNull("key", "key", reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    icon = stringAdapter.fromJson(reader)
                    if (icon == null) throw Util.unexpectedNull("icon", "icon", reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    label = stringAdapter.fromJson(reader)
                    if (label == null) throw Util.unexpectedNull("label", "label", reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    value = intAdapter.fromJson(reader)
                    // A JSON null for value throws instead of falling back to 0.
                    if (value == null) throw Util.unexpectedNull("value__", "value", reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
            }
        }
        reader.endObject()

        // This value means bits 0 to 3 were all cleared, so every field was present.
        if (mask == 0xFFFFFFF0.toInt()) {
            return BriefingStat(
                key = key!!, icon = icon!!, label = label!!, value = value!!
            )
        }

        var ctor = constructorRef
        if (ctor == null) {
            // Parameters are the four fields, then the int mask, then the marker type. The result
            // is stored for later calls.
            ctor = BriefingStat::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = ctor
        }
        // Example: JSON with only label leaves the mask at 0xFFFFFFFB. Bits 0, 1 and 3 stay set,
        // so key and icon become empty strings and value becomes 0.
        return ctor.newInstance(key, icon, label, value, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: BriefingStat?) {
        // Null input throws; callers with nullable values must wrap the adapter with nullSafe.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("key"); stringAdapter.toJson(writer, value_.key)
        writer.name("icon"); stringAdapter.toJson(writer, value_.icon)
        writer.name("label"); stringAdapter.toJson(writer, value_.label)
        writer.name("value"); intAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
