/*
 * Converts GeoAliasRow objects to and from JSON objects with Moshi. fromJson reads keys in any
 * order and matches each one by its index in options. It also records in a bit mask which of the
 * fifteen properties were present. toJson writes every property under its JSON key in declaration
 * order. Nested GeoTargetRef and StaffUserRef values and the scalar fields go to adapters taken
 * once from the Moshi instance when the adapter is built. When some keys are absent, the object is
 * built through the Kotlin default-argument constructor found by reflection, and that constructor
 * is cached for later calls.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [GeoAliasRow]. Absent keys fall back to the data-class defaults;
 * JSON `null` for a non-null property is rejected.
 */
class GeoAliasRowJsonAdapter(moshi: Moshi) : JsonAdapter<GeoAliasRow>() {
    /**
     * The position of each name here is the index selectName returns, and index i pairs with bit i
     * of the mask in fromJson. Reordering this list therefore means renumbering both the when
     * branches and the mask bits.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "alias", "target_kind", "target", "lga", "district", "ward", "community", "geo_entity", "status", "status_label", "created_by", "reviewed_by", "reviewed_at", "created_at")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "alias")
    private val nullableGeoTargetRefAdapter: JsonAdapter<GeoTargetRef> = moshi.adapter(GeoTargetRef::class.java, emptySet(), "target")
    /**
     * The boxed Int type lets JSON null pass through as null for lga, district, ward, community
     * and geo_entity, whereas the id branch treats null as an error.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "lga")
    private val nullableStaffUserRefAdapter: JsonAdapter<StaffUserRef> = moshi.adapter(StaffUserRef::class.java, emptySet(), "created_by")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "reviewed_at")

    /**
     * Filled on the first read that lacks a key. A race between threads only repeats the
     * reflective lookup, since each thread stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<GeoAliasRow>? = null

    override fun fromJson(reader: JsonReader): GeoAliasRow {
        // These starting values only matter for keys that appear; for absent keys the mask makes
        // the constructor substitute the data class defaults instead.
        var id = 0
        var alias = ""
        var targetKind = ""
        var target: GeoTargetRef? = null
        var lga: Int? = null
        var district: Int? = null
        var ward: Int? = null
        var community: Int? = null
        var geoEntity: Int? = null
        var status = ""
        var statusLabel = ""
        var createdBy: StaffUserRef? = null
        var reviewedBy: StaffUserRef? = null
        var reviewedAt: String? = null
        var createdAt: String? = null
        // A set bit marks a property that was absent and takes its default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value and clears the same bit again, so the
            // last occurrence wins.
            when (reader.selectName(options)) {
                0 -> {
                    // For the non-null id, alias, target_kind, status and status_label, an
                    // explicit JSON null aborts the parse with the exception from
                    // Util.unexpectedNull rather than falling back to a default.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    alias = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alias", "alias", reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    targetKind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target_kind", "target_kind", reader)
                    mask = mask and 0x00000004.inv()
                }
                // For nullable properties an explicit null is stored and still clears the bit.
                // Since their defaults are also null, an explicit null and an absent key give the
                // same value.
                3 -> { target = nullableGeoTargetRefAdapter.fromJson(reader); mask = mask and 0x00000008.inv() }
                4 -> { lga = nullableIntAdapter.fromJson(reader); mask = mask and 0x00000010.inv() }
                5 -> { district = nullableIntAdapter.fromJson(reader); mask = mask and 0x00000020.inv() }
                6 -> { ward = nullableIntAdapter.fromJson(reader); mask = mask and 0x00000040.inv() }
                7 -> { community = nullableIntAdapter.fromJson(reader); mask = mask and 0x00000080.inv() }
                8 -> { geoEntity = nullableIntAdapter.fromJson(reader); mask = mask and 0x00000100.inv() }
                9 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                    mask = mask and 0x00000200.inv()
                }
                10 -> {
                    statusLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status_label", "status_label", reader)
                    mask = mask and 0x00000400.inv()
                }
                11 -> { createdBy = nullableStaffUserRefAdapter.fromJson(reader); mask = mask and 0x00000800.inv() }
                12 -> { reviewedBy = nullableStaffUserRefAdapter.fromJson(reader); mask = mask and 0x00001000.inv() }
                13 -> { reviewedAt = nullableStringAdapter.fromJson(reader); mask = mask and 0x00002000.inv() }
                14 -> { createdAt = nullableStringAdapter.fromJson(reader); mask = mask and 0x00004000.inv() }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Only bits 0 to 14 are used. When all fifteen keys were read, mask is -1 with those bits
        // cleared, which is 0xFFFF8000 or -0x8000, and the plain constructor can be called. If
        // only alias was missing, mask is -0x8000 or 2, that is -32766, and control falls through
        // to the reflective path.
        if (mask == -0x8000) {
            return GeoAliasRow(
                id = id,
                alias = alias,
                target_kind = targetKind,
                target = target,
                lga = lga,
                district = district,
                ward = ward,
                community = community,
                geo_entity = geoEntity,
                status = status,
                status_label = statusLabel,
                created_by = createdBy,
                reviewed_by = reviewedBy,
                reviewed_at = reviewedAt,
                created_at = createdAt,
            )
        }
        // The parameter list must match the constructor Kotlin provides for a class with default
        // arguments: the fifteen property types in declaration order, then an Int bit mask and a
        // DefaultConstructorMarker. id is passed as primitive int because its property type is
        // non-null Int.
        val constructor = constructorRef
            ?: GeoAliasRow::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, String::class.java, String::class.java, GeoTargetRef::class.java,
                Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.javaObjectType, Int::class.javaObjectType, String::class.java, String::class.java,
                StaffUserRef::class.java, StaffUserRef::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // A set bit tells the constructor to ignore the passed argument and use that property's
        // default; the trailing null fills the marker parameter.
        @Suppress("UNCHECKED_CAST")
        return constructor.newInstance(
            id, alias, targetKind, target, lga, district, ward, community, geoEntity, status, statusLabel,
            createdBy, reviewedBy, reviewedAt, createdAt, mask, null,
        ) as GeoAliasRow
    }

    /**
     * Every key is written, including nullable ones holding null; whether those nulls appear in
     * the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: GeoAliasRow?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id"); intAdapter.toJson(writer, value.id)
        writer.name("alias"); stringAdapter.toJson(writer, value.alias)
        writer.name("target_kind"); stringAdapter.toJson(writer, value.target_kind)
        writer.name("target"); nullableGeoTargetRefAdapter.toJson(writer, value.target)
        writer.name("lga"); nullableIntAdapter.toJson(writer, value.lga)
        writer.name("district"); nullableIntAdapter.toJson(writer, value.district)
        writer.name("ward"); nullableIntAdapter.toJson(writer, value.ward)
        writer.name("community"); nullableIntAdapter.toJson(writer, value.community)
        writer.name("geo_entity"); nullableIntAdapter.toJson(writer, value.geo_entity)
        writer.name("status"); stringAdapter.toJson(writer, value.status)
        writer.name("status_label"); stringAdapter.toJson(writer, value.status_label)
        writer.name("created_by"); nullableStaffUserRefAdapter.toJson(writer, value.created_by)
        writer.name("reviewed_by"); nullableStaffUserRefAdapter.toJson(writer, value.reviewed_by)
        writer.name("reviewed_at"); nullableStringAdapter.toJson(writer, value.reviewed_at)
        writer.name("created_at"); nullableStringAdapter.toJson(writer, value.created_at)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GeoAliasRow)"
}
