/*
 * Reads and writes AttendanceLogUser as a JSON object with id, username and name, using an Int
 * adapter and a single String adapter for both text fields. fromJson records in a bitmask which
 * keys it has seen. It builds the object directly when all three appear; otherwise it uses
 * Kotlin's default-argument constructor, looked up once and cached, so absent keys get the class's
 * zero or empty defaults. A JSON null for any of the three keys throws instead of defaulting.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AttendanceLogUserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AttendanceLogUser>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "username", "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "id")

    /**
     * One instance serves both username and name.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "username")

    @Volatile
    private var constructorRef: Constructor<AttendanceLogUser>? = null

    /**
     * 39 is the exact result length: 21 for the prefix, 17 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("AttendanceLogUser").append(')')
    }

    override fun fromJson(reader: JsonReader): AttendanceLogUser {
        var id: Int = 0
        var username: String? = null
        var name: String? = null
        // Worked case: {"id":3,"name":"A"} clears bits 0 and 2, leaving 0xfffffffa, so username
        // counts as missing and the default path runs.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    id = this.intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    username = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("username", "username", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    name = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 0 to 2 are all clear, so each of the three keys was read.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return AttendanceLogUser(
                id = id,
                username = username as String,
                name = name as String
            )
        } else {
            // The parameters are id, username, name, the Int mask and the marker; with mask
            // 0xfffffffa from the example above, the constructor uses username's empty-string
            // default and ignores the null passed for it.
            @Suppress("RESTRICTED_API", "DEPRECATION_ERROR")
            val localConstructor: Constructor<AttendanceLogUser> = this.constructorRef ?:
                AttendanceLogUser::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Call the synthetic constructor with positional arguments and the constructor marker
            return localConstructor.newInstance(id, username, name, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AttendanceLogUser?) {
        // Null users must be handled by a nullSafe() wrapper; reaching this point with null
        // throws.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.intAdapter.toJson(writer, value_.id)
        writer.name("username")
        this.stringAdapter.toJson(writer, value_.username)
        writer.name("name")
        this.stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
