/*
 * Converts between JSON objects and CredibilityRow values through Moshi. fromJson matches keys
 * against a fixed options table and reads each value with the adapter for its type. It clears one
 * mask bit per property read. When all five properties appear, it builds the row with the
 * constructor directly. Otherwise it passes the mask to the Kotlin default-arguments constructor,
 * looked up once by reflection and cached, so missing properties get the defaults CredibilityRow
 * declares. toJson always writes the five keys in a fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CredibilityRowJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CredibilityRow>() {
    /**
     * The name order gives the indexes the branches in fromJson test, so the two must change
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("source",
        "health_state",
        "items_collected",
        "units_verified",
        "units_rejected")

    private val nullableStaffSourceRefAdapter: JsonAdapter<StaffSourceRef?> =
            moshi.adapter(StaffSourceRef::class.java, emptySet(), "source")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "health_state")

    /**
     * One int adapter serves items_collected, units_verified and units_rejected.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "items_collected")

    @Volatile
    private var constructorRef: Constructor<CredibilityRow>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("CredibilityRow").append(')')
    }

    override fun fromJson(reader: JsonReader): CredibilityRow {
        var source: StaffSourceRef? = null
        var health_state: String? = null
        // The counters start at 0 instead of null so the reflective call can unbox them into
        // primitive int parameters when their keys are missing.
        var items_collected: Int? = 0
        var units_verified: Int? = 0
        var units_rejected: Int? = 0
        // Every bit starts set; reading option n clears bit n.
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
                    // A null source is allowed and still clears bit 0, so an explicit null is kept
                    // rather than replaced by the default.
                    source = nullableStaffSourceRefAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    health_state = stringAdapter.fromJson(reader)
                    if (health_state == null) {
                        // An explicit null for a non-null property throws instead of taking the
                        // default.
                        throw Util.unexpectedNull("health_state", "health_state", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    items_collected = intAdapter.fromJson(reader)
                    if (items_collected == null) {
                        throw Util.unexpectedNull("items_collected", "items_collected", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    units_verified = intAdapter.fromJson(reader)
                    if (units_verified == null) {
                        throw Util.unexpectedNull("units_verified", "units_verified", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    units_rejected = intAdapter.fromJson(reader)
                    if (units_rejected == null) {
                        throw Util.unexpectedNull("units_rejected", "units_rejected", reader)
                    }
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // Only when bits 0 to 4 are all cleared was every key present.
        if (mask0 == 0xffffffe0.toInt()) {
            // Every property was read, so the primary constructor can be called directly.
            return CredibilityRow(
                source = source,
                health_state = health_state!!,
                items_collected = items_collected!!,
                units_verified = units_verified!!,
                units_rejected = units_rejected!!
            )
        } else {
            // The signature is five property types, one more primitive int for the mask, then the
            // marker type.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CredibilityRow> =
                this.constructorRef ?:
                    CredibilityRow::class.java.getDeclaredConstructor(StaffSourceRef::class.java,
                        String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // For {"health_state":"ok"}, the mask ends as 0xfffffffd, so source and the three
            // counters take their declared defaults of null and 0, and the placeholder values
            // passed for them are ignored.
            return localConstructor.newInstance(
                source,
                health_state,
                items_collected,
                units_verified,
                units_rejected,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CredibilityRow?) {
        // Callers that must write null have to wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("source")
        nullableStaffSourceRefAdapter.toJson(writer, value_.source)
        writer.name("health_state")
        stringAdapter.toJson(writer, value_.health_state)
        writer.name("items_collected")
        intAdapter.toJson(writer, value_.items_collected)
        writer.name("units_verified")
        intAdapter.toJson(writer, value_.units_verified)
        writer.name("units_rejected")
        intAdapter.toJson(writer, value_.units_rejected)
        writer.endObject()
    }
}
