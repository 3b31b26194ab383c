/*
 * Converts AttendanceRecord to and from JSON objects keyed attendee, present and notes. fromJson
 * accepts the keys in any order. attendee is required and clears no mask bit, while present and
 * notes clear bits 1 and 2 of mask0 when seen. With both seen it calls the constructor directly.
 * Otherwise it calls the cached synthetic defaults constructor, so the omitted ones fall back to
 * true and "".
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AttendanceRecordJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AttendanceRecord>() {
    private val options: JsonReader.Options = JsonReader.Options.of("attendee",
        "present", "notes")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "attendee")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "present")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "notes")

    @Volatile
    private var constructorRef: Constructor<AttendanceRecord>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("AttendanceRecord").append(')')
    }

    override fun fromJson(reader: JsonReader): AttendanceRecord {
        var attendee: Int? = null
        // false is only a placeholder for the primitive parameter; if present is absent, its set
        // bit makes the constructor use the default true.
        var present: Boolean? = false
        var notes: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // attendee has no default, so it clears no bit; if it is absent,
                // Util.missingProperty reports it after the loop.
                0 -> attendee = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attendee",
                    "attendee", reader)
                1 -> {
                    present = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("present",
                        "present", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    notes = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notes",
                        "notes", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff9 is -1 with bits 1 and 2 cleared. Example: {"attendee": 7} leaves mask0 = -1,
        // so the reflective path builds AttendanceRecord(7, true, "").
        if (mask0 == 0xfffffff9.toInt()) {
                // All parameters with defaults are set, invoke the constructor directly
                @Suppress("UNCHECKED_CAST")
            return AttendanceRecord(
                attendee = attendee ?: throw Util.missingProperty("attendee", "attendee", reader),
                present = present!!,
                notes = notes as String,
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        val localConstructor = this.constructorRef ?:
            AttendanceRecord::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
        // A missing attendee throws here before the constructor is invoked, just as on the direct
        // path.
        return localConstructor.newInstance(
            attendee ?: throw Util.missingProperty("attendee", "attendee", reader),
            present,
            notes,
            mask0,
            null,
        )
    }

    /**
     * All three properties are written every time, including values equal to their defaults.
     */
    override fun toJson(writer: JsonWriter, value_: AttendanceRecord?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attendee")
        intAdapter.toJson(writer, value_.attendee)
        writer.name("present")
        booleanAdapter.toJson(writer, value_.present)
        writer.name("notes")
        stringAdapter.toJson(writer, value_.notes)
        writer.endObject()
    }
}
