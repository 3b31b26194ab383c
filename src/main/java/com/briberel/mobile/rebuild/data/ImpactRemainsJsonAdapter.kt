/*
 * Converts ImpactRemains to and from JSON for Moshi, using the same mask scheme as the metric
 * adapter. fromJson clears one mask bit for each property it reads and builds the object directly
 * when both appeared. Otherwise it calls the cached default-argument constructor, so missing
 * fields become empty strings. toJson always writes both names.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ImpactRemainsJsonAdapter(moshi: Moshi) : JsonAdapter<ImpactRemains>() {
    /**
     * Indexes 0 and 1 map to bits 0 and 1 of the mask in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("what_is_unknown", "what_to_watch")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "what_is_unknown")

    @Volatile
    private var constructorRef: Constructor<ImpactRemains>? = null

    /**
     * 35 is the exact length: 21 for the prefix, 13 for the class name and 1 for the bracket.
     */
    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("ImpactRemains").append(')') }

    override fun fromJson(reader: JsonReader): ImpactRemains {
        var whatIsUnknown: String? = null
        var whatToWatch: String? = null
        // Each bit still set marks a property absent from the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // An explicit null throws instead of defaulting to an empty string, and unknown
                // names are skipped by the -1 branch.
                0 -> { whatIsUnknown = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("what_is_unknown", "what_is_unknown", reader); mask = mask and (1 shl 0).inv() }
                1 -> { whatToWatch = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("what_to_watch", "what_to_watch", reader); mask = mask and (1 shl 1).inv() }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC means bits 0 and 1 are both clear. With only what_to_watch present, the mask
        // stays 0xFFFFFFFD (bit 0 set) and goes to the else branch.
        return if (mask == 0xFFFFFFFC.toInt()) {
            ImpactRemains(
                what_is_unknown = whatIsUnknown as String,
                what_to_watch = whatToWatch as String
            )
        }
        else {
            // Missing properties fall back to their defaults via the synthetic constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                (ImpactRemains::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it })
            // Arguments are the two strings, the mask choosing which defaults apply, and null for
            // the marker.
            localConstructor.newInstance(whatIsUnknown, whatToWatch, mask, null)
        }
    }

    /**
     * Throws on a null ImpactRemains; writing nulls needs the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: ImpactRemains?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("what_is_unknown")
        stringAdapter.toJson(writer, value_.what_is_unknown)
        writer.name("what_to_watch")
        stringAdapter.toJson(writer, value_.what_to_watch)
        writer.endObject()
    }
}
