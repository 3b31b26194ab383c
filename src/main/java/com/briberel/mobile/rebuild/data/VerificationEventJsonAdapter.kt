/*
 * Converts VerificationEvent to and from JSON objects through Moshi, using per-type adapters
 * fetched once from the Moshi instance. fromJson reads keys in any order and tracks in a bitmask
 * which of the seven properties appeared. It then calls the primary constructor, or the Kotlin
 * default-arguments constructor, found by reflection and cached, when any key was missing. toJson
 * writes the properties in a fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class VerificationEventJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VerificationEvent>() {
    /**
     * Key order here sets the index selectName returns and the mask bit each property clears.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "field",
            "old_value",
            "new_value",
            "reason",
            "actor",
            "created_at",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "field")

    private val nullableStaffUserRefAdapter: JsonAdapter<StaffUserRef?> =
        moshi.adapter(StaffUserRef::class.java, emptySet(), "actor")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "created_at")

    /**
     * Caches the reflective constructor lookup; volatile so a value stored by one thread is seen
     * by others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<VerificationEvent>? = null

    override fun fromJson(reader: JsonReader): VerificationEvent {
        reader.beginObject()
        var id: Int = 0
        var field: String? = null
        var old_value: String? = null
        var new_value: String? = null
        var reason: String? = null
        var actor: StaffUserRef? = null
        var created_at: String? = null
        // Starts with every bit set; reading the property at options index i clears bit i, so a
        // bit still set marks a key absent from the JSON.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys, for which selectName returns -1, are dropped together with
                    // their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here, while a missing key leaves the class
                    // default; the four string properties behave the same way.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    field = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("field_", "field", reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    old_value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("old_value", "old_value", reader)
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    new_value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("new_value", "new_value", reader)
                    mask = mask and (1 shl 3).inv()
                }
                4 -> {
                    reason = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reason", "reason", reader)
                    mask = mask and (1 shl 4).inv()
                }
                5 -> {
                    // actor and created_at accept JSON null, which still counts as present and
                    // clears the bit.
                    actor = nullableStaffUserRefAdapter.fromJson(reader)
                    mask = mask and (1 shl 5).inv()
                }
                6 -> {
                    created_at = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 6).inv()
                }
            }
        }
        reader.endObject()
        // Equal only when bits 0 through 6 are all cleared, meaning all seven keys were read; the
        // upper bits stay set from the initial -1.
        if (mask == 0xFFFFFF80.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return VerificationEvent(
                id = id,
                field = field!!,
                old_value = old_value!!,
                new_value = new_value!!,
                reason = reason!!,
                actor = actor,
                created_at = created_at,
            )
        } else {
            // Example: if reason is missing, bit 4 stays set and mask is 0xFFFFFF90, so this path
            // runs and the default-arguments constructor uses the empty-string default for that
            // slot instead of the null passed in.
            val localConstructor: Constructor<VerificationEvent> =
                this.constructorRef ?: VerificationEvent::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        StaffUserRef::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The trailing null fills the DefaultConstructorMarker parameter, which only
            // distinguishes the synthetic signature.
            return localConstructor.newInstance(
                id,
                field,
                old_value,
                new_value,
                reason,
                actor,
                created_at,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: VerificationEvent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes the properties in options order; actor and created_at go through the nullable
        // adapters, so a null there does not throw.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("field")
        stringAdapter.toJson(writer, value_.field)
        writer.name("old_value")
        stringAdapter.toJson(writer, value_.old_value)
        writer.name("new_value")
        stringAdapter.toJson(writer, value_.new_value)
        writer.name("reason")
        stringAdapter.toJson(writer, value_.reason)
        writer.name("actor")
        nullableStaffUserRefAdapter.toJson(writer, value_.actor)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value_.created_at)
        writer.endObject()
    }

    /**
     * Capacity 39 is the exact length of GeneratedJsonAdapter(VerificationEvent): 21 + 17 + 1
     * characters.
     */
    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("VerificationEvent")
            append(')')
        }
}
