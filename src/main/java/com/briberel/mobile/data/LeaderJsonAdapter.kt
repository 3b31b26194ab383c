/*
 * Converts Leader objects to and from JSON with seven keys. fromJson requires id and records in a
 * bit mask which of the six defaulted properties appeared. If all appeared it calls the Leader
 * constructor directly. Otherwise it passes the mask to the reflective default-arguments
 * constructor, cached in constructorRef, so absent keys take Leader's defaults. toJson writes all
 * seven keys.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LeaderJsonAdapter(moshi: Moshi) : JsonAdapter<Leader>() {
    private val options = JsonReader.Options.of(
        "id", "first_name", "last_name", "role", "role_definition", "photo", "tier"
    )
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "id")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "first_name")
    /**
     * Boxed Int type, so role_definition can read and write JSON null.
     */
    private val nullableIntAdapter = moshi.adapter<Int>(Int::class.javaObjectType, emptySet(), "role_definition")
    private val nullableStringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "photo")

    @Volatile private var constructorRef: Constructor<Leader>? = null

    override fun fromJson(reader: JsonReader): Leader {
        var id: Int? = null
        var firstName: String? = null
        var lastName: String? = null
        var role: String? = null
        var roleDefinition: Int? = null
        var photo: String? = null
        var tier: String? = null
        // Each cleared bit marks a defaulted property that was present in the JSON
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // id has no default, so it clears no bit; its absence is caught after the loop by
                // missingProperty in both construction paths.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> { firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("first_name", "first_name", reader); mask = mask and 0x2.inv() }
                2 -> { lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("last_name", "last_name", reader); mask = mask and 0x4.inv() }
                3 -> { role = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("role", "role", reader); mask = mask and 0x8.inv() }
                4 -> { roleDefinition = nullableIntAdapter.fromJson(reader); mask = mask and 0x10.inv() }
                5 -> { photo = nullableStringAdapter.fromJson(reader); mask = mask and 0x20.inv() }
                6 -> { tier = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tier", "tier", reader); mask = mask and 0x40.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // Bits 0x2 through 0x40 cleared from -1 give -1 & ~0x7E = -127; bit 0 stays set because id
        // never touches the mask.
        if (mask == -127) {
            return Leader(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                first_name = firstName!!, last_name = lastName!!, role = role!!,
                role_definition = roleDefinition, photo = photo, tier = tier!!
            )
        }
        // Reached when any defaulted key is missing; e.g. JSON with only id and first_name leaves
        // mask = -1 & ~0x2 = -3, so last_name, role and tier become "" and role_definition and
        // photo become null.
        val ctor = constructorRef ?: Leader::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
            Int::class.javaObjectType, String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // id is checked again here because the fast path was skipped; the mask and the null marker
        // follow the seven values.
        return ctor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            firstName, lastName, role, roleDefinition, photo, tier, mask, null
        )
    }

    override fun toJson(writer: JsonWriter, value: Leader?) {
        // Null is rejected instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id"); intAdapter.toJson(writer, value.id)
        writer.name("first_name"); stringAdapter.toJson(writer, value.first_name)
        writer.name("last_name"); stringAdapter.toJson(writer, value.last_name)
        writer.name("role"); stringAdapter.toJson(writer, value.role)
        writer.name("role_definition"); nullableIntAdapter.toJson(writer, value.role_definition)
        writer.name("photo"); nullableStringAdapter.toJson(writer, value.photo)
        writer.name("tier"); stringAdapter.toJson(writer, value.tier)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Leader)"
}
