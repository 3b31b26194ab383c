/*
 * Converts between JSON objects and Impact values, reading and writing ten integer fields under
 * fixed snake_case keys. fromJson matches each key against the options table and parses it with
 * one shared Int adapter. Each key it reads clears one bit in a mask. After the object closes, the
 * mask picks the path: a direct constructor call when every key was present, or a reflective call
 * to Impact's defaults constructor when some were missing. That constructor is cached in
 * constructorRef after the first lookup. toJson writes all ten fields back in the same key order.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("FunctionName", "RedundantVisibilityModifier", "LocalVariableName",
    "RemoveRedundantQualifierName", "UnusedImport", "unused", "DEPRECATION",
    "UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
public class ImpactJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Impact>() {
    /**
     * Each key's position here is the index selectName returns, so this order must match the when
     * branches in fromJson and the bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("verified_members",
            "trusted_reporters", "community_reports", "opportunities",
            "impact_communities_reached", "active_lgas", "active_wards", "zones_total",
            "lgas_total", "wards_total")

    /**
     * One Int adapter is shared by all ten keys, since every field is an Int.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "verified_members")

    @Volatile
    private var constructorRef: Constructor<Impact>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Impact)"

    override fun fromJson(reader: JsonReader): Impact {
        var verified_members: Int? = 0
        var trusted_reporters: Int? = 0
        var community_reports: Int? = 0
        var opportunities: Int? = 0
        var impact_communities_reached: Int? = 0
        var active_lgas: Int? = 0
        var active_wards: Int? = 0
        var zones_total: Int? = 0
        var lgas_total: Int? = 0
        var wards_total: Int? = 0
        // Starts with all 32 bits set; bit i is cleared when key i is read, so the low ten bits
        // record which keys appeared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other name.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including nested objects or arrays, so
                    // an unknown key does not stop the loop.
                    reader.skipValue()
                }
                0 -> {
                    verified_members = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("verified_members",
                            "verified_members", reader)
                    // A repeated key overwrites the earlier value, and clearing an already cleared
                    // bit changes nothing.
                    mask0 = mask0 and 0x0000_0001.inv()
                }
                1 -> {
                    trusted_reporters = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trusted_reporters",
                            "trusted_reporters", reader)
                    mask0 = mask0 and 0x0000_0002.inv()
                }
                2 -> {
                    community_reports = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("community_reports",
                            "community_reports", reader)
                    mask0 = mask0 and 0x0000_0004.inv()
                }
                3 -> {
                    opportunities = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("opportunities",
                            "opportunities", reader)
                    mask0 = mask0 and 0x0000_0008.inv()
                }
                4 -> {
                    impact_communities_reached = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("impact_communities_reached",
                            "impact_communities_reached", reader)
                    mask0 = mask0 and 0x0000_0010.inv()
                }
                5 -> {
                    active_lgas = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active_lgas",
                            "active_lgas", reader)
                    mask0 = mask0 and 0x0000_0020.inv()
                }
                6 -> {
                    active_wards = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active_wards",
                            "active_wards", reader)
                    mask0 = mask0 and 0x0000_0040.inv()
                }
                7 -> {
                    zones_total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zones_total",
                            "zones_total", reader)
                    mask0 = mask0 and 0x0000_0080.inv()
                }
                8 -> {
                    lgas_total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lgas_total",
                            "lgas_total", reader)
                    mask0 = mask0 and 0x0000_0100.inv()
                }
                9 -> {
                    wards_total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wards_total",
                            "wards_total", reader)
                    mask0 = mask0 and 0x0000_0200.inv()
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // 0xFFFF_FC00 is -1 with its low ten bits cleared, so equality holds only when all ten
        // keys were read. Example: if only verified_members and wards_total appear, mask0 is -1 &
        // ~0x1 & ~0x200, bits 1 to 8 stay set, and the else branch runs.
        if (mask0 == 0xFFFF_FC00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Impact(
                verified_members = verified_members!!,
                trusted_reporters = trusted_reporters!!,
                community_reports = community_reports!!,
                opportunities = opportunities!!,
                impact_communities_reached = impact_communities_reached!!,
                active_lgas = active_lgas!!,
                active_wards = active_wards!!,
                zones_total = zones_total!!,
                lgas_total = lgas_total!!,
                wards_total = wards_total!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Impact> = this.constructorRef ?: Impact::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Storing the found constructor lets later partial reads skip the reflective
                // lookup.
                this.constructorRef = it
            }
            // The defaults constructor takes the ten values, then the mask and a marker. For each
            // set bit, Kotlin ignores the passed 0 and uses that parameter's declared default, so
            // missing keys get Impact's own defaults.
            return localConstructor.newInstance(verified_members, trusted_reporters,
                    community_reports, opportunities, impact_communities_reached, active_lgas,
                    active_wards, zones_total, lgas_total, wards_total, mask0, null)
        }
    }

    /**
     * Writes every field in the same key order as options, even when a field equals its default.
     */
    override fun toJson(writer: JsonWriter, `value_`: Impact?) {
        // A null Impact is rejected here, so nullable values need the adapter wrapped with
        // nullSafe.
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("verified_members")
        intAdapter.toJson(writer, `value_`.verified_members)
        writer.name("trusted_reporters")
        intAdapter.toJson(writer, `value_`.trusted_reporters)
        writer.name("community_reports")
        intAdapter.toJson(writer, `value_`.community_reports)
        writer.name("opportunities")
        intAdapter.toJson(writer, `value_`.opportunities)
        writer.name("impact_communities_reached")
        intAdapter.toJson(writer, `value_`.impact_communities_reached)
        writer.name("active_lgas")
        intAdapter.toJson(writer, `value_`.active_lgas)
        writer.name("active_wards")
        intAdapter.toJson(writer, `value_`.active_wards)
        writer.name("zones_total")
        intAdapter.toJson(writer, `value_`.zones_total)
        writer.name("lgas_total")
        intAdapter.toJson(writer, `value_`.lgas_total)
        writer.name("wards_total")
        intAdapter.toJson(writer, `value_`.wards_total)
        writer.endObject()
    }
}
