/*
 * Reads and writes an OtherClusterRef as a JSON object with the keys ref, id and title, and skips
 * any other keys. The strings go through one shared String adapter and id goes through the
 * primitive Int adapter. Each key read clears one mask bit. If any key is missing, the mask goes
 * to Kotlin's default-argument constructor so that field takes its declared default.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * Moshi adapter for [OtherClusterRef]. Unknown fields are skipped.
 */
class OtherClusterRefJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OtherClusterRef>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("ref", "id", "title")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "ref")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<OtherClusterRef>? = null

    override fun fromJson(reader: JsonReader): OtherClusterRef {
        var ref: String? = null
        // Starts at 0 rather than null because the constructor slot is a primitive int and cannot
        // take null; when id is absent its bit stays set, so this 0 is ignored and the default is
        // used instead.
        var id: Int = 0
        var title: String? = null
        // A bit stays set for every field absent from the JSON, so its default value applies.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    ref = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ref", "ref", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 0x4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Reached only when all three keys were read, so the casts below see non-null values.
        if (mask == -8) {
            return OtherClusterRef(
                ref = ref as String,
                id = id,
                title = title as String,
            )
        }

        // Some fields were missing: go through the synthetic constructor that fills in defaults.
        val localConstructor: Constructor<OtherClusterRef> = constructorRef
            ?: OtherClusterRef::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // For example, {"id":5} gives mask -3, so ref and title arrive as null and are replaced by
        // their empty-string defaults, while id stays 5.
        return localConstructor.newInstance(ref, id, title, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: OtherClusterRef?) {
        if (value_ == null) {
            // Null values are refused here; wrapping this adapter with nullSafe() makes it write
            // JSON null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ref")
        stringAdapter.toJson(writer, value_.ref)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OtherClusterRef)"
}
