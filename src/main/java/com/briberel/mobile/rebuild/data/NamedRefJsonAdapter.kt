/*
 * Converts NamedRef to and from JSON with Moshi. fromJson clears one mask bit for each property it
 * reads and skips unknown keys. It then builds the object directly when both properties appeared,
 * or through the cached default-argument constructor otherwise. toJson always writes id, then
 * name.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NamedRefJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NamedRef>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<NamedRef>? = null

    override fun toString(): String = "GeneratedJsonAdapter(NamedRef)"

    override fun fromJson(reader: JsonReader): NamedRef? {
        var id: Int = 0
        // name stays null until read; a JSON null for either key is rejected through
        // Util.unexpectedNull instead of taking the default.
        var name: String? = null
        // Each cleared bit marks a property read from JSON; set bits fall back to defaults.
        var seenMarkerMask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    seenMarkerMask = seenMarkerMask and 0x1.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    seenMarkerMask = seenMarkerMask and 0x2.inv()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // -4 is -1 with bits 0 and 1 cleared, so both keys were present and name holds a non-null
        // string.
        val result = if (seenMarkerMask == -4) {
            NamedRef(id = id, name = name!!)
        } else {
            // Example: {"id":7} clears only bit 0, leaving mask -2; bit 1 stays set, so the
            // constructor substitutes name's declared default for the null passed in.
            @Suppress("UNCHECKED_CAST")
            val ctor = constructorRef ?: NamedRef::class.java
                .getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            // The final null fills the Kotlin marker parameter that only tells this constructor's
            // signature apart from the primary one.
            ctor.newInstance(id, name, seenMarkerMask, null)
        }

        return result
    }

    override fun toJson(writer: JsonWriter, value_: NamedRef?) {
        // Null input throws; callers that need nulls must wrap the adapter with nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id"); intAdapter.toJson(writer, value_.id)
        writer.name("name"); stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
