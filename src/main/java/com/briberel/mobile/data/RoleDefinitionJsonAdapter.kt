/*
 * Reads and writes RoleDefinition as a JSON object through Moshi child adapters for Int, String
 * and nullable Int. fromJson gathers id, title, tier and seat_number in any order and skips
 * unknown names. It uses mask0 to track whether seat_number, the only property with a default,
 * appeared. It then calls the ordinary constructor, or a reflective defaults constructor cached in
 * constructorRef. toJson emits the four properties under the same names.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS", "DEPRECATION")
class RoleDefinitionJsonAdapter(moshi: Moshi) : JsonAdapter<RoleDefinition>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "tier",
            "seat_number")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title")

    /**
     * The boxed Integer type lets this adapter yield null, and that null is stored for seat_number
     * without any null check.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "seat_number")

    @Volatile
    private var constructorRef: Constructor<RoleDefinition>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("RoleDefinition").append(')')
    }

    override fun fromJson(reader: JsonReader): RoleDefinition {
        var id: Int? = null
        var title: String? = null
        var tier: String? = null
        var seat_number: Int? = null
        // Only bit 3, seat_number's parameter position, matters here. It stays set while
        // seat_number is absent, so that the null default applies.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                }
                2 -> {
                    tier = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tier",
                            "tier", reader)
                }
                3 -> {
                    // A JSON null is kept as null because the property is nullable, and the
                    // property still counts as present.
                    seat_number = nullableIntAdapter.fromJson(reader)
                    // Assigning the cleared value instead of masking it gives the same result,
                    // because bit 3 is the only flag in use.
                    mask0 = 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This matches when seat_number appeared, as in id 1, title a, tier b, seat_number 4.
        // Without seat_number, mask0 stays -1 and the reflective path supplies the default null.
        if (mask0 == 0xfffffff7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return RoleDefinition(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                tier = tier ?: throw Util.missingProperty("tier", "tier", reader),
                seat_number = seat_number
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
            val localConstructor: Constructor<RoleDefinition> = this.constructorRef ?:
                    RoleDefinition::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, Int::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            // The mask -1 marks seat_number for its default, so the null passed for it is ignored.
            // A missing id, title or tier still throws before construction.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                tier ?: throw Util.missingProperty("tier", "tier", reader),
                seat_number,
                mask0,
                null
            )
        }
    }

    /**
     * Writes id, title, tier and seat_number in that order, with seat_number going through the
     * nullable adapter.
     */
    override fun toJson(writer: JsonWriter, value_: RoleDefinition?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("tier")
        stringAdapter.toJson(writer, value_.tier)
        writer.name("seat_number")
        nullableIntAdapter.toJson(writer, value_.seat_number)
        writer.endObject()
    }
}
