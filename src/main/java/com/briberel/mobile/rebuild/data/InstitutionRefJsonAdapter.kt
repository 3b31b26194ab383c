/*
 * Converts JSON objects to and from InstitutionRef for Moshi. fromJson reads keys in any order,
 * skips unknown ones and records each key it sees by clearing a bit in a mask. If all three keys
 * came in, it calls the normal constructor. Otherwise it passes the mask to the Kotlin
 * default-arguments constructor, found by reflection and cached, which fills in the missing
 * fields. toJson always writes all three keys in a fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [InstitutionRef]. Missing fields fall back to the
 * defaults through the synthetic default-arguments constructor.
 */
class InstitutionRefJsonAdapter(moshi: Moshi) : JsonAdapter<InstitutionRef>() {
    /**
     * Index in this list is the value selectName returns, so the order must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "kind",
    )

    /**
     * One Int adapter for id; the String adapter below serves both name and kind.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<InstitutionRef>? = null

    override fun toString(): String = "GeneratedJsonAdapter(InstitutionRef)"

    override fun fromJson(reader: JsonReader): InstitutionRef {
        var id: Int = 0
        var name: String? = null
        var kind: String? = null
        // Bits 0..2 stay set for fields not yet read; a set bit tells the synthetic constructor to
        // use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are consumed whole, so extra server fields never cause an
                    // error.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws rather than taking the default; a repeated key
                    // overwrites the earlier value.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0, 1 and 2 cleared is -8, meaning every key was present, so name and kind
        // are non-null here.
        if (mask0 == -8) {
            // All fields present -> direct construct, no reflection needed.
            return InstitutionRef(
                id = id,
                name = name as String,
                kind = kind as String,
            )
        } else {
            // Parameter types follow the three fields, then the mask Int and the marker, matching
            // the synthetic constructor's signature.
            val localConstructor: Constructor<InstitutionRef> = this.constructorRef ?:
                InstitutionRef::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Example: only "id" arrives, so only bit 0 is cleared and mask0 is -2; name and kind
            // are passed as null and replaced by their defaults.
            return localConstructor.newInstance(
                id,
                name,
                kind,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: InstitutionRef?) {
        // This adapter does not accept null; callers that need null must wrap it with nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("kind")
        stringAdapter.toJson(writer, value.kind)
        writer.endObject()
    }
}
