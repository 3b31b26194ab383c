/*
 * Converts DeskActionOption to and from a JSON object with the string keys action and label, both
 * read through one shared string adapter. fromJson clears one mask bit for each key it finds. With
 * both keys present it calls the constructor directly. Otherwise it uses a cached reflective
 * default-argument constructor, so a missing key becomes the class default, an empty string.
 * toJson always writes both keys.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeskActionOptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeskActionOption>() {
    private val options: JsonReader.Options = JsonReader.Options.of("action", "label")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "action")

    @Volatile
    private var constructorRef: Constructor<DeskActionOption>? = null

    /**
     * The capacity 38 is the length of "GeneratedJsonAdapter(DeskActionOption)": 21 + 16 + 1.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("DeskActionOption").append(')')
    }

    override fun fromJson(reader: JsonReader): DeskActionOption {
        var action: String? = null
        var label: String? = null
        // A bit stays set for each field absent from the JSON, so its constructor default applies
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for either key throws rather than falling back to the
                    // empty-string default; only an absent key gets the default.
                    action = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("action", "action", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    label = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("label", "label", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                else -> {
                    // An unknown name has not been consumed by selectName, so it is skipped before
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -4 means both bits were cleared. For {"action":"open"} the mask ends at -3, so
        // the reflective path runs and label becomes "".
        if (mask0 == -4) {
            return DeskActionOption(
                action = action as String,
                label = label as String
            )
        }
        // This constructor is looked up on first use and cached in the volatile constructorRef;
        // the int parameter receives the mask, and the marker parameter is passed null.
        val localConstructor: Constructor<DeskActionOption> = this.constructorRef
            ?: DeskActionOption::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(action, label, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: DeskActionOption?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("action")
        stringAdapter.toJson(writer, value_.action)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.endObject()
    }
}
