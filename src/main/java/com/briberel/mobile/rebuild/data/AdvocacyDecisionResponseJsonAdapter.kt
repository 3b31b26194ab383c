/*
 * Reads and writes AdvocacyDecisionResponse as JSON through Moshi. fromJson walks the object,
 * storing each recognised value in a local and clearing that property's bit in mask0. Because
 * every property has a default, any subset may be missing. A fully cleared mask selects the
 * primary constructor; otherwise a cached synthetic constructor fills the gaps. One int adapter
 * and one string adapter serve all fields, and toJson emits all five names in declaration order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [AdvocacyDecisionResponse]. Properties missing from the
 * JSON fall back to the constructor defaults via the synthetic constructor.
 */
public class AdvocacyDecisionResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdvocacyDecisionResponse>() {
    /**
     * Option indices 0 to 4 follow constructor order, which also fixes each property's mask bit at
     * 1, 2, 4, 8 and 16.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("id", "title", "status", "detail", "message")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "title")

    @Volatile
    private var constructorRef: Constructor<AdvocacyDecisionResponse>? = null

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("AdvocacyDecisionResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): AdvocacyDecisionResponse {
        reader.beginObject()
        // Zero is only a placeholder: if id never appears, its bit stays set and the constructor
        // supplies the default instead.
        var id: Int = 0
        var title: String? = null
        var status: String? = null
        var detail: String? = null
        var message: String? = null
        // A cleared bit marks a defaulted property that was present in the JSON
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any known field throws here rather than falling back to the
                    // default.
                    id = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    status = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("status", "status", reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    detail = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("detail", "detail", reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    message = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("message", "message", reader)
                    mask0 = mask0 and (16.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with the low five bits cleared, meaning all five fields were read, so the !!
        // assertions below cannot fail.
        if (mask0 == -32) {
            return AdvocacyDecisionResponse(
                id = id,
                title = title!!,
                status = status!!,
                detail = detail!!,
                message = message!!
            )
        } else {
            // The lookup signature is the five property types, then the int mask, then the marker
            // type, matching the synthetic constructor's parameter list.
            val localConstructor: Constructor<AdvocacyDecisionResponse> =
                    this.constructorRef ?:
                    AdvocacyDecisionResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // For example, JSON with only id and title leaves mask0 at -4. Bits 4, 8 and 16 are
            // still set, so status, detail and message take their defaults and the null locals
            // passed for them are ignored.
            return localConstructor.newInstance(
                id,
                title,
                status,
                detail,
                message,
                /* mask0 */ mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AdvocacyDecisionResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written, including ones still at their default values.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("detail")
        stringAdapter.toJson(writer, value.detail)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
