/*
 * Converts ProjectMilestoneResponse to and from a JSON object with six keys. Each value goes
 * through an int, nullable-string or non-null-string adapter obtained from the given Moshi.
 * fromJson accepts keys in any order and records in a bit mask which ones it saw. It calls the
 * primary constructor when all six appeared, and otherwise a cached reflective constructor that
 * takes the mask. toJson writes the six keys back in a fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProjectMilestoneResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ProjectMilestoneResponse>() {
    /**
     * The positions in this list are the indexes selectName returns, so their order must match
     * when-branches 0 to 5 and mask bits 0x1 to 0x20.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "date", "title", "body",
            "status_after", "created_at")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "id")

    /**
     * Serves date and created_at, which accept a JSON null and keep it as null; title, body and
     * status_after go through stringAdapter, which rejects null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "date")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title")

    /**
     * Looked up on the first read that misses a key and reused afterwards; volatile so a reference
     * stored by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<ProjectMilestoneResponse>? = null

    /**
     * The capacity 46 is the exact length: 21 for the prefix, 24 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("ProjectMilestoneResponse").append(')') }

    override fun fromJson(reader: JsonReader): ProjectMilestoneResponse {
        var id: Int = 0
        var date: String? = null
        var title: String? = null
        var body: String? = null
        var statusAfter: String? = null
        var createdAt: String? = null
        // Starts with every bit set; each branch clears its own bit, so a bit still set after the
        // loop means that key never appeared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for id fails here with an error naming the key, instead of
                    // leaving the starting 0 in place.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    date = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    body = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body",
                            "body", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    statusAfter = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "status_after", "status_after", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    createdAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // All six properties were present, so the primary constructor can be used directly.
        return if (mask0 == 0xffffffc0.toInt()) ProjectMilestoneResponse(
                id = id,
                date = date,
                title = title as String,
                body = body as String,
                status_after = statusAfter as String,
                created_at = createdAt
            ) else {
            // For example, JSON with only id and title leaves mask0 at 0xFFFFFFFA. The constructor
            // receives the six values, that mask and a null marker, and the bits still set for
            // date, body, status_after and created_at make it use those parameters' declared
            // defaults.
            val localConstructorRef = this.constructorRef
            @Suppress("ArrayInDataClass")
            (localConstructorRef ?:
                ProjectMilestoneResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also
                { this.constructorRef = it }).newInstance(
                id,
                date,
                title,
                body,
                statusAfter,
                createdAt,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ProjectMilestoneResponse?) {
        if (value_ == null) {
            // Only non-null values are accepted; an adapter wrapped with nullSafe writes a JSON
            // null instead of reaching this throw.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        // date and created_at are named even when null; whether that pair reaches the output
        // depends on the writer's serializeNulls setting.
        writer.name("date")
        nullableStringAdapter.toJson(writer, value_.date)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("body")
        stringAdapter.toJson(writer, value_.body)
        writer.name("status_after")
        stringAdapter.toJson(writer, value_.status_after)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value_.created_at)
        writer.endObject()
    }
}
