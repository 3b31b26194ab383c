/*
 * Parses and writes AliasReviewResponse with Moshi. fromJson clears one mask bit for each known
 * key it reads. If all three keys appeared, it calls the constructor directly. Otherwise it
 * reflectively calls the Kotlin defaults constructor, so each absent field takes its declared
 * default. toJson writes id, status and reviewed_at in that order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AliasReviewResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AliasReviewResponse>() {
    /**
     * The indices returned by selectName are 0 for id, 1 for status, 2 for reviewed_at, and -1 for
     * any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "status", "reviewed_at")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "status")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "reviewed_at")

    @Volatile
    private var constructorRef: Constructor<AliasReviewResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(AliasReviewResponse)"

    override fun fromJson(reader: JsonReader): AliasReviewResponse {
        // This is only a placeholder; when the id key is absent, bit 0 stays set and the
        // constructor's own default is used instead.
        var id: Int = 0
        var status: String? = null
        var reviewed_at: String? = null
        // Bits 0, 1 and 2 track id, status and reviewed_at, and a set bit means take the default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null for id or status is an error rather than a fall back to the
                    // default; only reviewed_at accepts null.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and (0x00000001.inv())
                }
                1 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
                            reader)
                    mask = mask and (0x00000002.inv())
                }
                2 -> {
                    reviewed_at = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x00000004.inv())
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 has exactly bits 0 to 2 clear, meaning all three keys were read. For example,
        // an object with only id leaves the mask at 0xfffffffe and goes to the reflective branch.
        if (mask == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AliasReviewResponse(
                id = id,
                status = status!!,
                reviewed_at = reviewed_at
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (DefaultConstructorMarker last arg)
            @Suppress("KotlinInternal")
            val localConstructor: Constructor<AliasReviewResponse> = this.constructorRef ?:
                AliasReviewResponse::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // status may be null when its key was absent. The set bit 1 then makes the constructor
            // use status's declared default, and it does the same for id and reviewed_at.
            return localConstructor.newInstance(
                id,
                status,
                reviewed_at,
                mask,
                null
            )
        }
    }

    /**
     * reviewed_at goes through the nullable adapter, so a null value is handed to the writer
     * rather than rejected.
     */
    override fun toJson(writer: JsonWriter, value_: AliasReviewResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("reviewed_at")
        nullableStringAdapter.toJson(writer, value_.reviewed_at)
        writer.endObject()
    }
}
