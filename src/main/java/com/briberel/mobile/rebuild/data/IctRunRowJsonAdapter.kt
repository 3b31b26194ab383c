/*
 * Converts IctRunRow to and from a JSON object with seven fixed keys. fromJson matches each key by
 * its index in options, reads it with the adapter for its type and clears one mask bit per key
 * seen. The final mask then chooses between the plain constructor and a cached reflective
 * constructor that fills absent properties with their defaults. toJson writes every property back
 * under the same keys. The cached constructor is the only state kept between calls.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IctRunRowJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<IctRunRow>() {
    /**
     * selectName returns indexes in this order, and the when branches and mask bits in fromJson
     * rely on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "status",
        "trigger",
        "started_at",
        "finished_at",
        "items_new",
        "error",
    )

    /**
     * This one instance reads and writes both id and items_new.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(),
        "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "status")

    /**
     * started_at and finished_at are read through this adapter with no null check, so a JSON null
     * is kept; the other strings get a null check after stringAdapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "started_at")

    @Volatile
    private var constructorRef: Constructor<IctRunRow>? = null

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun fromJson(reader: JsonReader): IctRunRow {
        // These starting values are used only when their key is absent, and then the set mask bit
        // makes the constructor use the declared default instead.
        var id: Int? = 0
        var status: String? = null
        var trigger: String? = null
        var started_at: String? = null
        var finished_at: String? = null
        var items_new: Int? = 0
        var error: String? = null
        // Each bit still set marks a property that was absent and takes its default.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole value, so extra fields do
                    // not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-null property throws an exception naming the property,
                    // rather than reaching the constructor.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 0x01.inv()
                }
                1 -> {
                    status = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("status", "status", reader)
                    mask = mask and 0x02.inv()
                }
                2 -> {
                    trigger = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("trigger", "trigger", reader)
                    mask = mask and 0x04.inv()
                }
                3 -> {
                    // An explicit null still clears the bit, so it overrides any default.
                    started_at = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x08.inv()
                }
                4 -> {
                    finished_at = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    items_new = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("items_new", "items_new", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    error = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("error", "error", reader)
                    mask = mask and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // -128 is -1 with the low seven bits cleared, so every key appeared; missing only error
        // leaves bit 0x40 set, giving -64 and the reflective branch.
        if (mask == -128) {
            return IctRunRow(
                id = id as Int,
                status = status as String,
                trigger = trigger as String,
                started_at = started_at,
                finished_at = finished_at,
                items_new = items_new as Int,
                error = error as String,
            )
        } else {
            // The parameters are the seven properties, the mask as Int and the marker type; if
            // they stop matching IctRunRow's declared constructor, getDeclaredConstructor throws
            // NoSuchMethodException.
            val localConstructor: Constructor<IctRunRow> = this.constructorRef ?: IctRunRow::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(
                id,
                status,
                trigger,
                started_at,
                finished_at,
                items_new,
                error,
                mask,
                /*DefaultConstructorMarker*/null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: IctRunRow?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("trigger")
        stringAdapter.toJson(writer, value_.trigger)
        writer.name("started_at")
        nullableStringAdapter.toJson(writer, value_.started_at)
        writer.name("finished_at")
        nullableStringAdapter.toJson(writer, value_.finished_at)
        writer.name("items_new")
        intAdapter.toJson(writer, value_.items_new)
        writer.name("error")
        stringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(IctRunRow)"
    }
}
