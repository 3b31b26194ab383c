/*
 * Converts ImpactCoverageLga to and from JSON objects with Moshi. Reading matches each key against
 * a fixed option list, hands the value to a per-type adapter, and records which of the fourteen
 * properties were seen in a bit mask. Writing emits every property in that same key order. When
 * every key was present, the data class constructor is called directly. Otherwise a synthetic
 * defaults constructor, found by reflection and cached in a volatile field shared across calls,
 * receives the mask so the class's own defaults fill the missing properties.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST", "DEPRECATION", "ktlint:standard:max-line-length")
class ImpactCoverageLgaJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ImpactCoverageLga>() {
    /**
     * Each key's position (0 to 13) is the index that selectName returns and also the mask bit
     * cleared for it, so reordering or inserting a key means renumbering the when branches and bit
     * values to match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "lga",
            "lga_name",
            "zone_name",
            "slug",
            "members",
            "wards_active",
            "wards_total",
            "stories",
            "initiatives",
            "promises",
            "projects",
            "strength",
            "covered",
            "fill",
        )

    /**
     * This one adapter serves all nine Int properties, not just lga.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "lga")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "lga_name")

    /**
     * zone_name is the only property whose read value is taken without a null check, so a JSON
     * null is kept as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "zone_name")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "covered")

    /**
     * Volatile makes a constructor looked up by one thread visible to others; if two threads race,
     * the lookup simply runs twice and stores the same result.
     */
    @Volatile
    private var constructorRef: Constructor<ImpactCoverageLga>? = null

    override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(").append("ImpactCoverageLga").append(')') }

    override fun fromJson(reader: JsonReader): ImpactCoverageLga {
        // Int and Boolean locals start non-null because newInstance cannot unbox a null into a
        // primitive parameter. For absent keys these values are ignored anyway, since the mask bit
        // tells the defaults constructor to use the declared default.
        var lga: Int? = 0
        var lgaName: String? = null
        var zoneName: String? = null
        var slug: String? = null
        var members: Int? = 0
        var wardsActive: Int? = 0
        var wardsTotal: Int? = 0
        var stories: Int? = 0
        var initiatives: Int? = 0
        var promises: Int? = 0
        var projects: Int? = 0
        var strength: Int? = 0
        var covered: Boolean? = false
        var fill: String? = null
        // All bits start set, and bit i is cleared when option i is read. For example, a JSON
        // holding only lga and slug clears bits 0 and 3, which gives -10. Bits 1, 2 and 4 to 13
        // stay set, so those properties fall back to their defaults.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // An explicit JSON null for a non-null property throws here instead of falling
                // back to its default. A repeated key overwrites the earlier value, and clearing
                // its bit again changes nothing.
                0 -> { lga = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lga", "lga", reader); mask = mask and 1.inv() }
                1 -> { lgaName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lga_name", "lga_name", reader); mask = mask and 2.inv() }
                2 -> { zoneName = nullableStringAdapter.fromJson(reader); mask = mask and 4.inv() }
                3 -> { slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug", reader); mask = mask and 8.inv() }
                4 -> { members = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("members", "members", reader); mask = mask and 16.inv() }
                5 -> { wardsActive = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wards_active", "wards_active", reader); mask = mask and 32.inv() }
                6 -> { wardsTotal = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wards_total", "wards_total", reader); mask = mask and 64.inv() }
                7 -> { stories = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stories", "stories", reader); mask = mask and 128.inv() }
                8 -> { initiatives = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("initiatives", "initiatives", reader); mask = mask and 256.inv() }
                9 -> { promises = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("promises", "promises", reader); mask = mask and 512.inv() }
                10 -> { projects = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("projects", "projects", reader); mask = mask and 1024.inv() }
                11 -> { strength = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("strength", "strength", reader); mask = mask and 2048.inv() }
                12 -> { covered = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("covered", "covered", reader); mask = mask and 4096.inv() }
                13 -> { fill = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fill", "fill", reader); mask = mask and 8192.inv() }
                else -> Unit
            }
        }
        reader.endObject()
        // -16384 is -1 with its low fourteen bits cleared, which means every key was read at least
        // once. Every non-null local then holds a read value, so the !! operators have something
        // to unwrap.
        if (mask == -16384) {
            return ImpactCoverageLga(
                lga = lga!!,
                lga_name = lgaName!!,
                zone_name = zoneName,
                slug = slug!!,
                members = members!!,
                wards_active = wardsActive!!,
                wards_total = wardsTotal!!,
                stories = stories!!,
                initiatives = initiatives!!,
                promises = promises!!,
                projects = projects!!,
                strength = strength!!,
                covered = covered!!,
                fill = fill!!,
            )
        } else {
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The fourteen property types are followed by an Int mask and the marker type, the
                // signature Kotlin gives its synthetic defaults constructor. Any change to the
                // order or types of ImpactCoverageLga's properties must be mirrored here.
                localConstructor = ImpactCoverageLga::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                constructorRef = localConstructor
            }
            // mask fills the Int slot, and the trailing null fills the marker slot.
            return localConstructor.newInstance(
                lga,
                lgaName,
                zoneName,
                slug,
                members,
                wardsActive,
                wardsTotal,
                stories,
                initiatives,
                promises,
                projects,
                strength,
                covered,
                fill,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ImpactCoverageLga?,
    ) {
        // Null input throws here. Callers needing nullable values must use the nullSafe() wrapper,
        // as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every property is written in declaration order. Whether a null zone_name appears in the
        // output is decided by the writer's serializeNulls setting.
        writer.name("lga")
        intAdapter.toJson(writer, value_.lga)
        writer.name("lga_name")
        stringAdapter.toJson(writer, value_.lga_name)
        writer.name("zone_name")
        nullableStringAdapter.toJson(writer, value_.zone_name)
        writer.name("slug")
        stringAdapter.toJson(writer, value_.slug)
        writer.name("members")
        intAdapter.toJson(writer, value_.members)
        writer.name("wards_active")
        intAdapter.toJson(writer, value_.wards_active)
        writer.name("wards_total")
        intAdapter.toJson(writer, value_.wards_total)
        writer.name("stories")
        intAdapter.toJson(writer, value_.stories)
        writer.name("initiatives")
        intAdapter.toJson(writer, value_.initiatives)
        writer.name("promises")
        intAdapter.toJson(writer, value_.promises)
        writer.name("projects")
        intAdapter.toJson(writer, value_.projects)
        writer.name("strength")
        intAdapter.toJson(writer, value_.strength)
        writer.name("covered")
        booleanAdapter.toJson(writer, value_.covered)
        writer.name("fill")
        stringAdapter.toJson(writer, value_.fill)
        writer.endObject()
    }
}
