/*
 * Reads and writes ContactRequest as a JSON object whose three keys, name, email and message, are
 * all required non-null strings. fromJson collects each value into a nullable local while scanning
 * and ignores unknown keys. Only after the closing brace does it check that each key was seen.
 * toJson writes all three back in the same order.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ContactRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ContactRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("name", "email", "message")

    private val strAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): ContactRequest {
        var name: String? = null
        var email: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null is rejected at once through unexpectedNull, while a key that never
                // appears is reported later by missingProperty, so the two failures give different
                // messages.
                0 -> name = strAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> email = strAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
                2 -> message = strAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        return ContactRequest(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            email = email ?: throw Util.missingProperty("email", "email", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ContactRequest?) {
        // Refuses a null request; writing null needs the nullSafe() wrapper.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("name"); strAdapter.toJson(writer, value.name)
        writer.name("email"); strAdapter.toJson(writer, value.email)
        writer.name("message"); strAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ContactRequest)"
}
