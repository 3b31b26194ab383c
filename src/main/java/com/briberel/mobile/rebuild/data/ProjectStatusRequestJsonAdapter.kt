/*
 * Reads and writes ProjectStatusRequest as a JSON object with status and note, using one non-null
 * string adapter for both. In fromJson only note, which has a default, owns a mask bit. status is
 * checked for presence by hand, and the cached reflective constructor is used only when note is
 * missing.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProjectStatusRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ProjectStatusRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status", "note")

    /**
     * Serves both keys, so a JSON null for either one throws instead of being stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "status")

    @Volatile
    private var constructorRef: Constructor<ProjectStatusRequest>? = null

    /**
     * 42 = 21 for the prefix + 20 for the class name + 1 for the parenthesis.
     */
    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("ProjectStatusRequest").append(')') }

    override fun fromJson(reader: JsonReader): ProjectStatusRequest {
        var status: String? = null
        var note: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // No mask bit is cleared here: status has no default, so bit 0x1 stays set and the
                // default-aware constructor does not consult it.
                0 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                            "status", reader)
                }
                1 -> {
                    note = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("note",
                            "note", reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // note was present, so the primary constructor can be used directly.
        return if (mask0 == 0xfffffffd.toInt()) ProjectStatusRequest(
                status = status ?: throw Util.missingProperty("status", "status",
                        reader),
                note = note as String
            ) else {
            // For example, {"status":"x"} leaves mask0 at -1, so this path runs with note null and
            // bit 0x2 set, and the constructor gives note its declared default; a missing status
            // throws before any constructor call.
            val localConstructorRef = this.constructorRef
            @Suppress("ArrayInDataClass")
            (localConstructorRef ?:
                ProjectStatusRequest::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also
                { this.constructorRef = it }).newInstance(
                status ?: throw Util.missingProperty("status", "status", reader),
                note,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ProjectStatusRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("note")
        // note is always written, even when it still holds its default.
        stringAdapter.toJson(writer, value_.note)
        writer.endObject()
    }
}
