/*
 * Converts an InstitutionCreateRequest to and from a JSON object with the keys name, kind,
 * contact_note and notes, all read and written through one String adapter. fromJson records each
 * optional key it meets by clearing a bit in mask0. It then calls the plain constructor when all
 * three optional keys arrived, and otherwise a reflective constructor, cached in constructorRef,
 * that fills in the declared defaults. toJson always writes all four keys.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier")
public class InstitutionCreateRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InstitutionCreateRequest>() {
    /**
     * The index of each name here is the selectName result matched below, so name is 0 and notes
     * is 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "kind", "contact_note",
        "notes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    /**
     * Looked up on the first body that leaves out kind, contact_note or notes, then reused.
     * Volatile makes the stored value visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<InstitutionCreateRequest>? = null

    public override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("InstitutionCreateRequest").append(')')
        }

    public override fun fromJson(reader: JsonReader): InstitutionCreateRequest {
        var name: String? = null
        var kind: String? = null
        var contactNote: String? = null
        var notes: String? = null
        // Bits 1, 2 and 3 track kind, contact_note and notes. name has no bit, since it has no
        // default and is checked on its own.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                        reader)
                1 -> {
                    kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind",
                            reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    contactNote = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contact_note",
                            "contact_note", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    notes = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notes", "notes",
                            reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }

        reader.endObject()
        // 0xfffffff1 is -1 with bits 1 to 3 cleared, meaning all three defaulted keys were read,
        // which is also why the !! below hold. Example: a body with only name and kind leaves
        // mask0 at 0xfffffffd, so it takes the reflective path, and contact_note and notes get
        // their declared defaults.
        if (mask0 == 0xfffffff1.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return InstitutionCreateRequest(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                kind = kind!!,
                contact_note = contactNote!!,
                notes = notes!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, then initialize with the using
            // constructor
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<InstitutionCreateRequest> =
                this.constructorRef ?: InstitutionCreateRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The constructor replaces each parameter whose mask0 bit is still set, such as an
            // unread contact_note passed as null, with its default; the trailing null fills the
            // marker parameter.
            return localConstructor.newInstance(
                name ?: throw Util.missingProperty("name", "name", reader),
                kind,
                contactNote,
                notes,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: InstitutionCreateRequest?) {
        // Null input throws instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("kind")
        stringAdapter.toJson(writer, value_.kind)
        writer.name("contact_note")
        stringAdapter.toJson(writer, value_.contact_note)
        writer.name("notes")
        stringAdapter.toJson(writer, value_.notes)
        writer.endObject()
    }
}
