/*
 * Converts AdvocacyDecisionRequest to and from JSON with Moshi. fromJson matches names against a
 * fixed option table and collects values into locals. It records in a bit mask which defaulted
 * properties appeared, and that mask chooses between the plain constructor and a reflectively
 * found synthetic one. toJson writes both properties every time.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [AdvocacyDecisionRequest]. Properties missing from the
 * JSON fall back to the constructor defaults via the synthetic constructor.
 */
public class AdvocacyDecisionRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdvocacyDecisionRequest>() {
    /**
     * Index order here matches the when branches in fromJson: 0 is action and 1 is note.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("action", "note")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "action")

    /**
     * Holds the synthetic constructor once it has been looked up, so later parses skip reflection;
     * volatile so other threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<AdvocacyDecisionRequest>? = null

    /**
     * Capacity 45 is the exact length of the text built here.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("AdvocacyDecisionRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): AdvocacyDecisionRequest {
        reader.beginObject()
        var action: String? = null
        var note: String? = null
        // A cleared bit marks a defaulted property that was present in the JSON
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    action = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("action", "action", reader)
                }
                1 -> {
                    note = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("note", "note", reader)
                    // Bit value 2 belongs to note, the only property with a default, so reading
                    // note turns -1 into -3.
                    mask0 = mask0 and (2.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A value of -3 means note was read, so no default is needed and the ordinary constructor
        // runs; a missing action throws in either branch.
        if (mask0 == -3) {
            return AdvocacyDecisionRequest(
                action = action ?: throw Util.missingProperty("action", "action", reader),
                note = note!!
            )
        } else {
            val constructor: Constructor<AdvocacyDecisionRequest> = this.constructorRef ?:
                    AdvocacyDecisionRequest::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // If mask0 still has bit 2 set, the synthetic constructor substitutes the default for
            // note and ignores the null passed here.
            return constructor.newInstance(
                action ?: throw Util.missingProperty("action", "action", reader),
                note,
                /* mask0 */ mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AdvocacyDecisionRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("action")
        stringAdapter.toJson(writer, value.action)
        writer.name("note")
        stringAdapter.toJson(writer, value.note)
        writer.endObject()
    }
}
