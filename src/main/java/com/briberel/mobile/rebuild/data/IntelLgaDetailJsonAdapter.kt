/*
 * Converts IntelLgaDetail to and from JSON objects with Moshi, mapping each of the twelve keys to
 * the property of the same name. Reading walks the object once. It sends each key, by its index in
 * options, to a per-type delegate adapter and clears a bit in a mask for every property seen. When
 * every key was present the plain constructor is called; otherwise a reflected default-argument
 * constructor receives the mask, so missing properties take their declared defaults. Writing emits
 * all twelve keys in a fixed order, and the cached constructor is the only state kept across
 * calls.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IntelLgaDetailJsonAdapter(moshi: Moshi) : JsonAdapter<IntelLgaDetail>() {
    /**
     * Key order here fixes the index selectName returns in fromJson and the mask bit each key
     * clears: index n clears bit 1 shl n, so can_manage_sources at index 11 clears 0x800.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "slug", "zone", "zone_name",
        "districts", "wards", "communities", "entities", "aliases", "counts", "can_manage_sources")

    /**
     * Built from the primitive Int class for a non-null id, whereas zone below uses the boxed
     * class so that it can hold null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "id")

    /**
     * One String delegate is shared by name, slug and zone_name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "name")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "zone")

    /**
     * Shared by districts and wards, since both hold NamedRef lists.
     */
    private val listOfNamedRefAdapter: JsonAdapter<List<NamedRef>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NamedRef::class.java),
        emptySet(), "districts")

    private val listOfCommunityRefAdapter: JsonAdapter<List<CommunityRef>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CommunityRef::class.java),
        emptySet(), "communities")

    private val listOfGeoEntityRefAdapter: JsonAdapter<List<GeoEntityRef>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, GeoEntityRef::class.java),
        emptySet(), "entities")

    private val listOfLgaAliasRefAdapter: JsonAdapter<List<LgaAliasRef>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LgaAliasRef::class.java),
        emptySet(), "aliases")

    /**
     * Like zone, counts is read without a null check, so a JSON null leaves it null and still
     * counts as present.
     */
    private val nullableLgaCountsAdapter: JsonAdapter<LgaCounts?> =
        moshi.adapter(LgaCounts::class.java, emptySet(), "counts")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "can_manage_sources")

    @Volatile
    private var constructorRef: Constructor<IntelLgaDetail>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("IntelLgaDetail").append(')')
    }

    /**
     * Reads one JSON object. A non-nullable property given as JSON null throws through
     * Util.unexpectedNull, and a key that appears twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): IntelLgaDetail {
        // Locals are nullable so that a read value can be told apart from an absent one; their
        // initial values matter only when the direct constructor is used, and there every one has
        // been overwritten.
        var id: Int? = 0
        var name: String? = null
        var slug: String? = null
        var zone: Int? = null
        var zone_name: String? = null
        var districts: List<NamedRef>? = null
        var wards: List<NamedRef>? = null
        var communities: List<CommunityRef>? = null
        var entities: List<GeoEntityRef>? = null
        var aliases: List<LgaAliasRef>? = null
        var counts: LgaCounts? = null
        var can_manage_sources: Boolean? = false
        // One set bit per property not yet read; set bits fall back to the constructor defaults
        var mask = -1
        // Only an object is accepted, so any other top-level token fails here before any property
        // is read.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not listed in options are skipped together with their values, so
                    // unknown fields never fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug",
                            "slug", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    // No null check here, so a JSON null for zone is stored as null.
                    zone = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    zone_name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zone_name",
                            "zone_name", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    districts = listOfNamedRefAdapter.fromJson(reader) ?: throw Util.unexpectedNull("districts",
                            "districts", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    wards = listOfNamedRefAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wards",
                            "wards", reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    communities = listOfCommunityRefAdapter.fromJson(reader) ?: throw Util.unexpectedNull("communities",
                            "communities", reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    entities = listOfGeoEntityRefAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entities",
                            "entities", reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    aliases = listOfLgaAliasRefAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aliases",
                            "aliases", reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    counts = nullableLgaCountsAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    can_manage_sources = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("can_manage_sources",
                            "can_manage_sources", reader)
                    mask = mask and 0x800.inv()
                }
                else -> {}
            }
        }
        reader.endObject()
        // 0xfffff000 means all twelve low bits were cleared, so every key was present and the
        // direct constructor applies. For example, a body with only id and name leaves the mask at
        // 0xfffffffc and takes the else branch.
        if (mask == 0xfffff000.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return IntelLgaDetail(
                id = id!!,
                name = name!!,
                slug = slug!!,
                zone = zone,
                zone_name = zone_name!!,
                districts = districts!!,
                wards = wards!!,
                communities = communities!!,
                entities = entities!!,
                aliases = aliases!!,
                counts = counts,
                can_manage_sources = can_manage_sources!!,
            )
        } else {
            // The parameter list mirrors the default-argument constructor: the twelve property
            // types, then the Int mask and the marker type.
            val localConstructor: Constructor<IntelLgaDetail> = this.constructorRef ?:
                    IntelLgaDetail::class.java.getDeclaredConstructor(Int::class.java, String::class.java,
                    String::class.java, Int::class.javaObjectType, String::class.java,
                    List::class.java, List::class.java, List::class.java, List::class.java,
                    List::class.java, LgaCounts::class.java, Boolean::class.java, Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Properties whose bit is still set are replaced by their declared defaults, so the
            // nulls and the initial 0 and false passed for them are ignored; the final null fills
            // the marker slot.
            return localConstructor.newInstance(
                id,
                name,
                slug,
                zone,
                zone_name,
                districts,
                wards,
                communities,
                entities,
                aliases,
                counts,
                can_manage_sources,
                mask,
                null,
            )
        }
    }

    /**
     * Writes the keys in options order, naming zone and counts even when they are null, so the
     * output always carries twelve names. A null value_ is rejected, and the message points to
     * nullSafe() for nullable values.
     */
    override fun toJson(writer: JsonWriter, value_: IntelLgaDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("slug")
        stringAdapter.toJson(writer, value_.slug)
        writer.name("zone")
        nullableIntAdapter.toJson(writer, value_.zone)
        writer.name("zone_name")
        stringAdapter.toJson(writer, value_.zone_name)
        writer.name("districts")
        listOfNamedRefAdapter.toJson(writer, value_.districts)
        writer.name("wards")
        listOfNamedRefAdapter.toJson(writer, value_.wards)
        writer.name("communities")
        listOfCommunityRefAdapter.toJson(writer, value_.communities)
        writer.name("entities")
        listOfGeoEntityRefAdapter.toJson(writer, value_.entities)
        writer.name("aliases")
        listOfLgaAliasRefAdapter.toJson(writer, value_.aliases)
        writer.name("counts")
        nullableLgaCountsAdapter.toJson(writer, value_.counts)
        writer.name("can_manage_sources")
        booleanAdapter.toJson(writer, value_.can_manage_sources)
        writer.endObject()
    }
}
