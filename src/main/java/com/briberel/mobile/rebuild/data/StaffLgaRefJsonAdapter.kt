/*
 * Reads and writes StaffLgaRef as a JSON object with keys id and name. fromJson records which keys
 * were read in a two-bit mask. It uses the plain constructor when both keys appear and a cached
 * reflected default-argument constructor otherwise. toJson writes id and then name.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [StaffLgaRef].
 */
@Suppress("unused")
class StaffLgaRefJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StaffLgaRef>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "name")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<StaffLgaRef>? = null

    override fun toString(): String = "GeneratedJsonAdapter(StaffLgaRef)".length.let { "GeneratedJsonAdapter(StaffLgaRef)" }

    override fun fromJson(reader: JsonReader): StaffLgaRef? {
        // Each bit cleared in mask0 marks a field read from the JSON;
        // fields left set take the constructor's defaults.
        var id: Int = 0
        var name: String = ""
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for id or name throws instead of using the default.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Keys other than id and name are discarded together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xfffffffc is -1 with bits 0 and 1 cleared, which means both keys were read.
        if (mask0 == 0xfffffffc.toInt()) {
            return StaffLgaRef(
                id = id,
                name = name
            )
        }
        // Example: {"name":"A"} leaves 0xfffffffd with bit 0 still set, so this constructor
        // substitutes the default id 0 and keeps name A.
        val constructor = constructorRef ?: StaffLgaRef::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return constructor.newInstance(
            id,
            name,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: StaffLgaRef?) {
        // A null value throws; use nullSafe() when null must be written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
