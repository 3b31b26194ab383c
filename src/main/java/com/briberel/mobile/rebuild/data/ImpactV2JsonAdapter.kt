/*
 * Converts between the JSON object for ImpactV2 and the Kotlin object with Moshi, handing each
 * property to a value adapter obtained once from the Moshi instance. fromJson reads keys in any
 * order and marks each of the twelve known keys it sees by clearing a bit in a mask. It then calls
 * the primary constructor if every key appeared, or otherwise a defaults constructor found by
 * reflection that fills in the absent ones. That reflective constructor is cached in a volatile
 * field shared by all calls, and toJson writes all twelve keys back in a fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ImpactV2JsonAdapter(
    moshi: Moshi
) : JsonAdapter<ImpactV2>() {
    /**
     * The index of each name here is what selectName returns, so it must match the when branches
     * in fromJson and the bit each branch clears: the key at index i owns bit i of the mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("verified_members",
            "trusted_reporters", "community_reports", "opportunities",
            "impact_communities_reached", "active_lgas", "active_wards", "zones_total",
            "lgas_total", "wards_total", "groups", "coverage")

    /**
     * One Int adapter serves all ten numeric keys, although it was requested under the first key's
     * name.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "verified_members")

    private val listOfImpactGroupAdapter: JsonAdapter<List<ImpactGroup>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ImpactGroup::class.java),
            emptySet(), "groups")

    /**
     * Unlike the other adapters, this one accepts a JSON null, so an explicit null for coverage is
     * stored rather than rejected.
     */
    private val nullableImpactCoverageAdapter: JsonAdapter<ImpactCoverage?> =
            moshi.adapter(ImpactCoverage::class.java, emptySet(), "coverage")

    /**
     * Filled on the first object that lacks some key and reused after that; if two threads race,
     * each stores an equal constructor, so either stored value works.
     */
    @Volatile
    private var constructorRef: Constructor<ImpactV2>? = null

    /**
     * The capacity of 30 is exactly the length of the resulting label
     * GeneratedJsonAdapter(ImpactV2).
     */
    override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("ImpactV2").append(')') }

    override fun fromJson(reader: JsonReader): ImpactV2 {
        // Counters start at 0 rather than null because the reflective constructor takes primitive
        // ints, so a missing counter still needs a non-null placeholder; the placeholder is
        // ignored when its mask bit is set.
        var verifiedMembers: Int? = 0
        var trustedReporters: Int? = 0
        var communityReports: Int? = 0
        var opportunities: Int? = 0
        var impactCommunitiesReached: Int? = 0
        var activeLgas: Int? = 0
        var activeWards: Int? = 0
        var zonesTotal: Int? = 0
        var lgasTotal: Int? = 0
        var wardsTotal: Int? = 0
        var groups: List<ImpactGroup>? = null
        var coverage: ImpactCoverage? = null

        // All bits start set, and each recognised key clears its own bit, so a bit still set
        // afterwards means that property was absent from the JSON. A repeated key overwrites the
        // earlier value and clears the same bit again.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed and ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    verifiedMembers = intAdapter.fromJson(reader)
                    // A JSON null for any counter or for groups throws here instead of falling
                    // back to a default.
                    if (verifiedMembers == null) {
                        throw Util.unexpectedNull("verified_members", "verified_members", reader)
                    }
                    mask0 = mask0 and (0xfffffffe).toInt()
                }
                1 -> {
                    trustedReporters = intAdapter.fromJson(reader)
                    if (trustedReporters == null) {
                        throw Util.unexpectedNull("trusted_reporters", "trusted_reporters", reader)
                    }
                    mask0 = mask0 and (0xfffffffd).toInt()
                }
                2 -> {
                    communityReports = intAdapter.fromJson(reader)
                    if (communityReports == null) {
                        throw Util.unexpectedNull("community_reports", "community_reports", reader)
                    }
                    mask0 = mask0 and (0xfffffffb).toInt()
                }
                3 -> {
                    opportunities = intAdapter.fromJson(reader)
                    if (opportunities == null) {
                        throw Util.unexpectedNull("opportunities", "opportunities", reader)
                    }
                    mask0 = mask0 and (0xfffffff7).toInt()
                }
                4 -> {
                    impactCommunitiesReached = intAdapter.fromJson(reader)
                    if (impactCommunitiesReached == null) {
                        throw Util.unexpectedNull("impact_communities_reached", "impact_communities_reached", reader)
                    }
                    mask0 = mask0 and (0xffffffef).toInt()
                }
                5 -> {
                    activeLgas = intAdapter.fromJson(reader)
                    if (activeLgas == null) {
                        throw Util.unexpectedNull("active_lgas", "active_lgas", reader)
                    }
                    mask0 = mask0 and (0xffffffdf).toInt()
                }
                6 -> {
                    activeWards = intAdapter.fromJson(reader)
                    if (activeWards == null) {
                        throw Util.unexpectedNull("active_wards", "active_wards", reader)
                    }
                    mask0 = mask0 and (0xffffffbf).toInt()
                }
                7 -> {
                    zonesTotal = intAdapter.fromJson(reader)
                    if (zonesTotal == null) {
                        throw Util.unexpectedNull("zones_total", "zones_total", reader)
                    }
                    mask0 = mask0 and (0xffffff7f).toInt()
                }
                8 -> {
                    lgasTotal = intAdapter.fromJson(reader)
                    if (lgasTotal == null) {
                        throw Util.unexpectedNull("lgas_total", "lgas_total", reader)
                    }
                    mask0 = mask0 and (0xfffffeff).toInt()
                }
                9 -> {
                    wardsTotal = intAdapter.fromJson(reader)
                    if (wardsTotal == null) {
                        throw Util.unexpectedNull("wards_total", "wards_total", reader)
                    }
                    mask0 = mask0 and (0xfffffdff).toInt()
                }
                10 -> {
                    groups = listOfImpactGroupAdapter.fromJson(reader)
                    if (groups == null) {
                        throw Util.unexpectedNull("groups", "groups", reader)
                    }
                    mask0 = mask0 and (0xfffffbff).toInt()
                }
                11 -> {
                    // A null result is kept and still clears bit 11, so an explicit null and an
                    // absent key end differently: null stays null, while absence takes the
                    // declared default.
                    coverage = nullableImpactCoverageAdapter.fromJson(reader)
                    mask0 = mask0 and (0xfffff7ff).toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffff000 has exactly the low twelve bits cleared, meaning every key was seen, so the
        // primary constructor can take the values directly. Example: a body lacking only coverage
        // leaves mask0 at 0xfffff800, which fails this test and goes to the reflective branch with
        // bit 11 set.
        if (mask0 == 0xfffff000.toInt()) {
            return ImpactV2(
                verifiedMembers!!,
                trustedReporters!!,
                communityReports!!,
                opportunities!!,
                impactCommunitiesReached!!,
                activeLgas!!,
                activeWards!!,
                zonesTotal!!,
                lgasTotal!!,
                wardsTotal!!,
                groups!!,
                coverage
            )
        } else {
            // The signature looked up is the ten ints, List and ImpactCoverage, then an int mask
            // and the marker type. This matches Kotlin's constructor for default arguments, where
            // each set mask bit makes that parameter take its declared default.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ImpactV2> = this.constructorRef ?:
                    (ImpactV2::class.java.getDeclaredConstructor(
                    kotlin.Int::class.javaPrimitiveType, kotlin.Int::class.javaPrimitiveType,
                    kotlin.Int::class.javaPrimitiveType, kotlin.Int::class.javaPrimitiveType,
                    kotlin.Int::class.javaPrimitiveType, kotlin.Int::class.javaPrimitiveType,
                    kotlin.Int::class.javaPrimitiveType, kotlin.Int::class.javaPrimitiveType,
                    kotlin.Int::class.javaPrimitiveType, kotlin.Int::class.javaPrimitiveType,
                    List::class.java, ImpactCoverage::class.java, kotlin.Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it })
            // null is passed for the marker parameter; groups can be null here only when its bit
            // is still set.
            return localConstructor.newInstance(
                verifiedMembers,
                trustedReporters,
                communityReports,
                opportunities,
                impactCommunitiesReached,
                activeLgas,
                activeWards,
                zonesTotal,
                lgasTotal,
                wardsTotal,
                groups,
                coverage,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ImpactV2?) {
        // Null values are rejected rather than written as JSON null; wrapping this adapter with
        // nullSafe() allows them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written on each call, in the same order as the options list.
        writer.beginObject()
        writer.name("verified_members")
        intAdapter.toJson(writer, value_.verified_members)
        writer.name("trusted_reporters")
        intAdapter.toJson(writer, value_.trusted_reporters)
        writer.name("community_reports")
        intAdapter.toJson(writer, value_.community_reports)
        writer.name("opportunities")
        intAdapter.toJson(writer, value_.opportunities)
        writer.name("impact_communities_reached")
        intAdapter.toJson(writer, value_.impact_communities_reached)
        writer.name("active_lgas")
        intAdapter.toJson(writer, value_.active_lgas)
        writer.name("active_wards")
        intAdapter.toJson(writer, value_.active_wards)
        writer.name("zones_total")
        intAdapter.toJson(writer, value_.zones_total)
        writer.name("lgas_total")
        intAdapter.toJson(writer, value_.lgas_total)
        writer.name("wards_total")
        intAdapter.toJson(writer, value_.wards_total)
        writer.name("groups")
        listOfImpactGroupAdapter.toJson(writer, value_.groups)
        writer.name("coverage")
        nullableImpactCoverageAdapter.toJson(writer, value_.coverage)
        writer.endObject()
    }
}
