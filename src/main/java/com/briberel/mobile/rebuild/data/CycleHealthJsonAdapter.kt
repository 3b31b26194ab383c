/*
 * Converts CycleHealth to and from a JSON object with the keys state, last_run, expected_minutes,
 * gap_minutes and missed. Reading walks the object once, matches each key to an index through
 * options, and decodes its value with one of the per-type adapters built in the constructor. As it
 * reads, it records in a bit mask which keys appeared. When every key is present it calls the
 * class constructor directly. Otherwise it looks up a reflective default-argument constructor,
 * caches it in constructorRef, and passes it the mask so that missing fields take their defaults.
 * Writing always emits all five keys in the same order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CycleHealthJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CycleHealth>() {
    /**
     * The order of these keys fixes the indices that selectName returns, and the when branches in
     * fromJson depend on those indices, so reordering one without the other assigns values to the
     * wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("state", "last_run",
        "expected_minutes", "gap_minutes", "missed")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "state")

    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter<Any?>(Any::class.java,
        emptySet(), "last_run")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
        emptySet(), "expected_minutes")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "gap_minutes")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "missed")

    @Volatile
    private var constructorRef: Constructor<CycleHealth>? = null

    /**
     * The capacity 33 is exactly the length of "GeneratedJsonAdapter(CycleHealth)": 21 + 11 + 1.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("CycleHealth").append(')')
    }

    override fun fromJson(reader: JsonReader): CycleHealth {
        var state: String? = null
        var last_run: Any? = null
        // The starting values 0 and false only fill constructor slots when a key is missing, and
        // in that case the mask makes the constructor ignore them.
        var expected_minutes: Int? = 0
        var gap_minutes: Int? = null
        var missed: Boolean? = false
        // A bit stays set for each field absent from the JSON, so its constructor default applies
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws for state, expected_minutes and missed but is
                    // accepted for last_run and gap_minutes. A repeated key overwrites the earlier
                    // value.
                    state = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("state", "state", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    last_run = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    expected_minutes = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("expected_minutes", "expected_minutes", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    gap_minutes = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    missed = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("missed", "missed", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                else -> {
                    // When a name is unknown, selectName returns -1 without consuming it, so the
                    // name must be skipped before its value can be.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Starting from -1 and clearing bits 0x1 through 0x10 leaves -32, which means all five
        // keys appeared. For example, a missing gap_minutes leaves the mask at -24, so the
        // reflective path runs.
        if (mask0 == -32) {
            return CycleHealth(
                state = state as String,
                last_run = last_run,
                expected_minutes = expected_minutes as Int,
                gap_minutes = gap_minutes,
                missed = missed as Boolean
            )
        }
        // The constructor is found on the first partial object and cached. The trailing int
        // receives the mask, and the marker parameter is passed null.
        val localConstructor: Constructor<CycleHealth> = this.constructorRef
            ?: CycleHealth::class.java.getDeclaredConstructor(String::class.java, Any::class.java,
                Int::class.javaPrimitiveType, Int::class.javaObjectType, Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(state, last_run, expected_minutes, gap_minutes, missed,
            mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: CycleHealth?) {
        // A null CycleHealth is refused here; wrapping the adapter with nullSafe() writes JSON
        // null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("state")
        stringAdapter.toJson(writer, value_.state)
        writer.name("last_run")
        nullableAnyAdapter.toJson(writer, value_.last_run)
        writer.name("expected_minutes")
        intAdapter.toJson(writer, value_.expected_minutes)
        writer.name("gap_minutes")
        nullableIntAdapter.toJson(writer, value_.gap_minutes)
        writer.name("missed")
        booleanAdapter.toJson(writer, value_.missed)
        writer.endObject()
    }
}
