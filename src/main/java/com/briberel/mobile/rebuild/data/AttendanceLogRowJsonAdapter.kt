/*
 * Converts AttendanceLogRow to and from a JSON object with the keys id, event, attendee, present,
 * notes, recorded_by and recorded_at, handing each value to a per-type adapter obtained from
 * Moshi. fromJson reads keys in any order and records in a bitmask which ones appeared. If all
 * seven were seen it calls the primary constructor; otherwise it calls Kotlin's default-argument
 * constructor, found once by reflection and cached, so missing keys take the class's defaults. A
 * JSON null for id, present or notes throws an unexpected-null error, while the other four accept
 * null. toJson writes all seven keys in a fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AttendanceLogRowJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AttendanceLogRow>() {
    /**
     * The position of each name here is the index selectName returns in fromJson, so this order
     * must match the when branches and the bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "event",
        "attendee", "present", "notes", "recorded_by", "recorded_at")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "id")

    private val nullableAttendanceLogEventAdapter:
            JsonAdapter<AttendanceLogEvent?> =
        moshi.adapter(AttendanceLogEvent::class.java, emptySet(), "event")

    /**
     * Used for both attendee and recorded_by, since both hold an AttendanceLogUser.
     */
    private val nullableAttendanceLogUserAdapter:
            JsonAdapter<AttendanceLogUser?> =
        moshi.adapter(AttendanceLogUser::class.java, emptySet(), "attendee")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "present")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "notes")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "recorded_at")

    /**
     * Holds the default-argument constructor after its first reflective lookup; volatile so other
     * threads see the stored value, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AttendanceLogRow>? = null

    /**
     * Capacity 38 is the exact length of the result: 21 characters of prefix, 16 of the class name
     * and the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("AttendanceLogRow").append(')')
    }

    override fun fromJson(reader: JsonReader): AttendanceLogRow {
        var id: Int = 0
        var event: AttendanceLogEvent? = null
        var attendee: AttendanceLogUser? = null
        var present: Boolean = false
        var notes: String? = null
        var recordedBy: AttendanceLogUser? = null
        var recordedAt: String? = null
        // Bit i stays set while parameter i has not been read; -1 starts with every bit set, and
        // each branch below clears its own bit, so reading only id leaves 0xfffffffe.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the index of the matching name in options, or -1 for a key not listed there.
            when (reader.selectName(this.options)) {
                0 -> {
                    // A JSON null for id throws here instead of falling back to a default.
                    id = this.intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    event = this.nullableAttendanceLogEventAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    attendee = this.nullableAttendanceLogUserAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    present = this.booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("present", "present", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // notes cannot be null in the row, so a JSON null throws, yet an absent key
                    // leaves notes null with its bit still set.
                    notes = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("notes", "notes", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    recordedBy = this.nullableAttendanceLogUserAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    recordedAt = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 has the low seven bits clear, meaning every key was present; notes was then
        // read as non-null, so the cast holds.
        if (mask0 == 0xffffff80.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return AttendanceLogRow(
                id = id,
                event = event,
                attendee = attendee,
                present = present,
                notes = notes as String,
                recorded_by = recordedBy,
                recorded_at = recordedAt
            )
        } else {
            // Some key was missing here: Kotlin's synthetic constructor takes the seven values, an
            // Int mask whose set bits select the declared default for that parameter, and a marker
            // argument that is passed as null below.
            @Suppress("RESTRICTED_API", "DEPRECATION_ERROR")
            val localConstructor: Constructor<AttendanceLogRow> = this.constructorRef ?:
                AttendanceLogRow::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    AttendanceLogEvent::class.java, AttendanceLogUser::class.java,
                    Boolean::class.javaPrimitiveType, String::class.java,
                    AttendanceLogUser::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // Call the synthetic constructor with positional arguments and the constructor marker
            return localConstructor.newInstance(id, event, attendee, present, notes,
                recordedBy, recordedAt, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AttendanceLogRow?) {
        if (value_ == null) {
            // Nullable rows must go through nullSafe(), which handles null before this adapter is
            // reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written on each call, including recorded_by and recorded_at, with null
        // values handed to their nullable adapters.
        writer.beginObject()
        writer.name("id")
        this.intAdapter.toJson(writer, value_.id)
        writer.name("event")
        this.nullableAttendanceLogEventAdapter.toJson(writer, value_.event)
        writer.name("attendee")
        this.nullableAttendanceLogUserAdapter.toJson(writer, value_.attendee)
        writer.name("present")
        this.booleanAdapter.toJson(writer, value_.present)
        writer.name("notes")
        this.stringAdapter.toJson(writer, value_.notes)
        writer.name("recorded_by")
        this.nullableAttendanceLogUserAdapter.toJson(writer, value_.recorded_by)
        writer.name("recorded_at")
        this.nullableStringAdapter.toJson(writer, value_.recorded_at)
        writer.endObject()
    }
}
