/*
 * Converts between a JSON object and MeetingMinutes. fromJson reads the six keys into locals,
 * clearing one mask bit for each key seen. It then builds the object directly when all six
 * appeared, or otherwise through Kotlin's defaults constructor with the mask. toJson writes all
 * six keys in options order, and the reflective constructor is cached after its first use.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** JsonAdapter for [MeetingMinutes]. */
class MeetingMinutesJsonAdapter(moshi: Moshi) : JsonAdapter<MeetingMinutes>() {
    /**
     * The position of each key here is the index selectName returns, and it maps to bit 1 shifted
     * left by that index.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "event", "content", "summary", "attendees_present", "is_published")

    /**
     * One adapter serves both id and event, and both keep an explicit JSON null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "content")
    /**
     * Built from a parameterized List of boxed Int, so each element is read as an integer.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "attendees_present")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "is_published")

    @Volatile
    private var constructorRef: Constructor<MeetingMinutes>? = null

    override fun toString(): String = "GeneratedJsonAdapter(MeetingMinutes)"

    override fun fromJson(reader: JsonReader): MeetingMinutes {
        var id: Int? = null
        var event: Int? = null
        var content: String? = null
        var summary: String? = null
        var attendees_present: List<Int>? = null
        // is_published needs a starting value as a primitive. If the key is absent, bit 0x20 stays
        // set and the constructor's default, false, is used.
        var is_published: Boolean = false

        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null for id or event is stored and clears its bit, so the null is
                // kept rather than defaulted.
                0 -> { id = nullableIntAdapter.fromJson(reader); mask = mask and 0x1.inv() }
                1 -> { event = nullableIntAdapter.fromJson(reader); mask = mask and 0x2.inv() }
                2 -> {
                    val v = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
                    content = v; mask = mask and 0x4.inv()
                }
                3 -> {
                    val v = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("summary", "summary", reader)
                    summary = v; mask = mask and 0x8.inv()
                }
                // A JSON null for the list throws rather than falling back to the empty-list
                // default.
                4 -> {
                    val v = listOfIntAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("attendees_present", "attendees_present", reader)
                    attendees_present = v; mask = mask and 0x10.inv()
                }
                5 -> {
                    val v = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_published", "is_published", reader)
                    is_published = v; mask = mask and 0x20.inv()
                }
            }
        }
        reader.endObject()

        // -64 is -1 with the low six bits cleared. For example, JSON holding only "content" and
        // "summary" gives mask -1 and ~0x4 and ~0x8 = -13, so the else branch runs.
        return if (mask == -64) {
            MeetingMinutes(
                id = id, event = event,
                content = content as String,
                summary = summary as String,
                attendees_present = attendees_present as List<Int>,
                is_published = is_published,
            )
        } else {
            // The types follow the six properties in declaration order, followed by the Int mask
            // slot and the marker.
            val ctor = constructorRef ?: MeetingMinutes::class.java.getDeclaredConstructor(
                Int::class.javaObjectType, Int::class.javaObjectType,
                String::class.java, String::class.java, List::class.java,
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            // With mask -13, bits 0x1, 0x2, 0x10 and 0x20 are set. So id, event, attendees_present
            // and is_published take their defaults of null, null, an empty list and false, and the
            // locals passed for those slots are ignored.
            ctor.newInstance(
                id, event,
                content,
                summary,
                attendees_present,
                is_published,
                mask, null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MeetingMinutes?) {
        // Null input is rejected before the object is opened, so the output is never left
        // half-written.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Every key is written, nullable ones included, so absent and null values in the source
        // object look the same in the output.
        writer.name("id"); nullableIntAdapter.toJson(writer, value_.id)
        writer.name("event"); nullableIntAdapter.toJson(writer, value_.event)
        writer.name("content"); stringAdapter.toJson(writer, value_.content)
        writer.name("summary"); stringAdapter.toJson(writer, value_.summary)
        writer.name("attendees_present"); listOfIntAdapter.toJson(writer, value_.attendees_present)
        writer.name("is_published"); booleanAdapter.toJson(writer, value_.is_published)
        writer.endObject()
    }
}
