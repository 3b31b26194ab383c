/*
 * Converts PromiseStatusRequest to and from a JSON object with the keys status and note, and
 * reuses one String adapter for both. Reading fills locals and tracks the optional note in a bit
 * mask. It then calls either the plain constructor or a cached default-argument constructor.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PromiseStatusRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PromiseStatusRequest>() {
    /**
     * Name order fixes the indexes selectName returns: 0 for status and 1 for note.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "note")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "status")

    @Volatile
    private var constructorRef: Constructor<PromiseStatusRequest>? = null

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("PromiseStatusRequest").append(')')
        }

    override fun fromJson(reader: JsonReader): PromiseStatusRequest {
        var status: String? = null
        var note: String? = null
        // All bits start set, and only note clears one (bit 1). Status has no bit because it must
        // be present or missingProperty throws.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
                        reader)
                }
                1 -> {
                    note = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("note", "note", reader)
                    // Example: -1 is 0xffffffff, and clearing bit 1 leaves 0xfffffffd, which the
                    // check below treats as fully supplied.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When note was read, the plain constructor is called. Note is non-null there because a
        // JSON null would already have thrown.
        if (mask0 == 0xfffffffd.toInt()) {
            return PromiseStatusRequest(
                status = status ?: throw Util.missingProperty("status", "status", reader),
                note = note as String
            )
        } else {
            // Without note, bit 1 stays set in the mask passed below, so Kotlin's default-argument
            // constructor substitutes the default for note. The trailing null fills the marker
            // parameter.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?:
                PromiseStatusRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{ constructorRef = it }
            return localConstructor.newInstance(
                status ?: throw Util.missingProperty("status", "status", reader),
                note,
                mask0,
                null
            )
        }
    }

    /**
     * Rejects a null request. Otherwise it always writes both keys in the same order as the
     * options list.
     */
    override fun toJson(writer: JsonWriter, value_: PromiseStatusRequest?) : Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("note")
        stringAdapter.toJson(writer, value_.note)
        writer.endObject()
    }
}
