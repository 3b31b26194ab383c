/*
 * Converts AlertRuleKindOption to and from a JSON object with the string fields key and label,
 * using one String adapter from the given Moshi for both. fromJson records in a bit mask which
 * names it saw, then builds the object directly or through a cached constructor that takes the
 * mask. toJson writes both fields back, key first.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AlertRuleKindOptionJsonAdapter(moshi: Moshi) : JsonAdapter<AlertRuleKindOption>() {

    /**
     * Name table for selectName: index 0 is key and 1 is label, and any other name yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "label")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "key",
    )

    @Volatile
    private var constructorRef: Constructor<AlertRuleKindOption>? = null

    override fun toString(): String = "GeneratedJsonAdapter(AlertRuleKindOption)"

    override fun fromJson(reader: JsonReader): AlertRuleKindOption {
        reader.beginObject()
        var key: String? = null
        var label: String? = null
        // All bits start set. Reading key clears bit 0 and reading label clears bit 1, so seeing
        // both gives -1 and ~1 and ~2 = -4.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    key = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected with an exception naming the field, so a
                    // null is never stored.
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
                -1 -> {
                    // selectName leaves an unknown name unconsumed, so the name is skipped before
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return if (mask == -4) {
            AlertRuleKindOption(
                key = key as String,
                label = label as String,
            )
        } else {
            // Bits still set in mask mark which fields were absent. The constructor is looked up
            // once and kept in the volatile constructorRef, although two threads may both look it
            // up before either stores it.
            val localConstructor =
                constructorRef ?: AlertRuleKindOption::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            localConstructor.newInstance(key, label, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AlertRuleKindOption?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.endObject()
    }
}
