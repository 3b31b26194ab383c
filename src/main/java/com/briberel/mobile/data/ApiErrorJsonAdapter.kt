/*
 * Moshi adapter for ApiError that honours the class's constructor defaults. fromJson records in a
 * bit mask which of the three keys appeared. When all three appeared it calls the constructor
 * directly; otherwise it calls the Kotlin defaults constructor by reflection, so absent keys take
 * the defaults declared in ApiError. toJson always writes all three keys.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiErrorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiError>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message",
        "details")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "code")

    /**
     * details accepts any JSON value; Moshi's Any adapter yields maps, lists, strings, booleans,
     * null, and numbers as Double.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter<Any?>(Any::class.java,
        emptySet(), "details")

    @Volatile
    private var constructorRef: Constructor<ApiError>? = null

    override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("ApiError").append(')') }

    override fun fromJson(reader: JsonReader): ApiError {
        reader.beginObject()
        var code: String? = null
        var message: String? = null
        var details: Any? = null
        // Bits 0, 1 and 2 track code, message and details; each is cleared when its key is read, a
        // null details value included.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("code", "code", reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    message = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("message", "message", reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    details = nullableAnyAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF8 means all three bits were cleared, so code and message were both read as
        // non-null.
        if (mask == 0xFFFFFFF8.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return ApiError(
                code = code!!,
                message = message!!,
                details = details
            )
        }

        // Example: {"message":"x"} leaves mask 0xFFFFFFFD with bits 0 and 2 still set, so code
        // becomes "api_error" and details becomes null from ApiError's defaults, while message
        // stays "x". The constructor is cached after the first lookup.
        val localConstructor: Constructor<ApiError> = this.constructorRef ?:
            ApiError::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Any::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also {
                this.constructorRef = it
            }
        return localConstructor.newInstance(code, message, details, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: ApiError?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("details")
        nullableAnyAdapter.toJson(writer, value.details)
        writer.endObject()
    }
}
