/*
 * Converts DeskConvertRequest to and from a JSON object whose only key is confirm. fromJson
 * records whether confirm appeared. If it did, fromJson builds the object directly; if not, it
 * goes through a cached reflective default-argument constructor so that confirm takes its declared
 * default. toJson always writes the confirm key.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeskConvertRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeskConvertRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("confirm")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "confirm")

    @Volatile
    private var constructorRef: Constructor<DeskConvertRequest>? = null

    /**
     * The capacity 40 is the length of "GeneratedJsonAdapter(DeskConvertRequest)": 21 + 18 + 1.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("DeskConvertRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): DeskConvertRequest {
        // The value false is only a placeholder. For {} the mask stays -1, so the constructor's
        // default of true is used instead of this value.
        var confirm: Boolean? = false
        // The bit stays set when "confirm" is absent, so the constructor default applies
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default true.
                    confirm = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("confirm", "confirm", reader)
                    // With a single field, setting the mask to -2 outright is the same as clearing
                    // bit 0x1. A repeated confirm key just overwrites the value.
                    mask0 = -2
                }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == -2) {
            return DeskConvertRequest(
                confirm = confirm as Boolean
            )
        }
        // This constructor is looked up only when confirm is missing, then cached; it receives the
        // mask and a null marker.
        val localConstructor: Constructor<DeskConvertRequest> = this.constructorRef
            ?: DeskConvertRequest::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(confirm, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: DeskConvertRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("confirm")
        booleanAdapter.toJson(writer, value_.confirm)
        writer.endObject()
    }
}
