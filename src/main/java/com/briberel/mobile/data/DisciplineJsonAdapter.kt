/*
 * Converts Discipline to and from a JSON object with eight keys. fromJson decodes each key through
 * delegate adapters taken once from Moshi. It clears a mask bit for every defaulted parameter it
 * finds and, after the loop, requires user, action_type and reason. When all five defaulted keys
 * are present it calls the constructor directly. Otherwise it calls the defaults constructor
 * through reflection, caching it in constructorRef, and passes the mask so that absent parameters
 * get their declared defaults. toJson writes all eight keys in options order.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DisciplineJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Discipline>() {
    /**
     * Indices of these names are the branch numbers in fromJson, so any reordering must be matched
     * there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "user", "action_type",
        "reason", "is_approved", "legal_opinion", "legal_approved", "created_at")

    /**
     * Shared by id and user; it rejects JSON null, which is why both branches throw
     * unexpectedNull.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "action_type")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "is_approved")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "created_at")

    @Volatile
    private var constructorRef: Constructor<Discipline>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Discipline)"

    override fun fromJson(reader: JsonReader): Discipline {
        // Placeholders of 0 and false are needed because id, is_approved and legal_approved are
        // primitive parameters of the defaults constructor, and reflection cannot pass null to
        // those.
        var id: Int? = 0
        var user: Int? = null
        var action_type: String? = null
        var reason: String? = null
        var is_approved: Boolean? = false
        var legal_opinion: String? = null
        var legal_approved: Boolean? = false
        var created_at: String? = null
        // A set bit means the parameter at that position takes its default: 0 id, 4 is_approved, 5
        // legal_opinion, 6 legal_approved, 7 created_at; bits 1 to 3 belong to the required fields
        // and are never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                // Required fields clear no mask bit; whether they are absent is checked after the
                // loop through the null test instead.
                1 -> user = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("user", "user", reader)
                2 -> action_type = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("action_type", "action_type", reader)
                3 -> reason = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("reason", "reason", reader)
                4 -> {
                    is_approved = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("is_approved", "is_approved", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    legal_opinion = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("legal_opinion", "legal_opinion", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    legal_approved = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("legal_approved", "legal_approved", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    // A JSON null is accepted here and still clears bit 7, giving the same null
                    // that the default would give.
                    created_at = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0, 4, 5, 6 and 7 removes 0xF1 from all ones and leaves 0xFFFFFF0E, so this
        // branch runs only when every defaulted key was read.
        if (mask0 == 0xffffff0e.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Discipline(
                id = id!!,
                user = user ?: throw Util.missingProperty("user", "user", reader),
                action_type = action_type ?: throw Util.missingProperty("action_type",
                        "action_type", reader),
                reason = reason ?: throw Util.missingProperty("reason", "reason", reader),
                is_approved = is_approved!!,
                legal_opinion = legal_opinion!!,
                legal_approved = legal_approved!!,
                created_at = created_at
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, then apply parameter
            // defaults if necessary
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Discipline> =
                this.constructorRef ?: Discipline::class.java.getDeclaredConstructor(
                    Int::class.java, Int::class.java, String::class.java, String::class.java,
                    Boolean::class.java, String::class.java, Boolean::class.java, String::class.java,
                    Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it
                    }
            // For {"user":5,"action_type":"a","reason":"r"}, the mask stays -1, so every defaulted
            // parameter takes its declared default and the placeholders and nulls passed here are
            // ignored.
            return localConstructor.newInstance(
                id,
                user ?: throw Util.missingProperty("user", "user", reader),
                action_type ?: throw Util.missingProperty("action_type", "action_type", reader),
                reason ?: throw Util.missingProperty("reason", "reason", reader),
                is_approved,
                legal_opinion,
                legal_approved,
                created_at,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Discipline?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each key is written even when it equals its default, so reading the output back takes
        // the direct-constructor branch unless the writer drops a null created_at.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("user")
        intAdapter.toJson(writer, value.user)
        writer.name("action_type")
        stringAdapter.toJson(writer, value.action_type)
        writer.name("reason")
        stringAdapter.toJson(writer, value.reason)
        writer.name("is_approved")
        booleanAdapter.toJson(writer, value.is_approved)
        writer.name("legal_opinion")
        stringAdapter.toJson(writer, value.legal_opinion)
        writer.name("legal_approved")
        booleanAdapter.toJson(writer, value.legal_approved)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value.created_at)
        writer.endObject()
    }
}
