/*
 * Converts between JSON objects and SecurityIncidentRow values using Moshi's streaming JsonReader
 * and JsonWriter. fromJson matches each key against a fixed name table and decodes it with one of
 * several per-type adapters, each shared by every property of that type. It also records in a bit
 * mask which of the 22 properties arrived. When every property is present the row is built with
 * its primary constructor; otherwise the mask goes to Kotlin's default-arguments constructor,
 * which is looked up by reflection once and cached in a field. toJson writes all 22 keys back in
 * the same order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The unchecked-cast suppression covers the casts to List<String> and List<IncidentClaimRow> in
 * fromJson.
 */
@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier")
public class SecurityIncidentRowJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SecurityIncidentRow>() {
    /**
     * The position of each name is the index selectName returns, so the when branches 0–21 and the
     * mask bits (bit n for index n) depend on this exact order; adding or reordering a key means
     * changing all three together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "incident_type",
        "reported_at", "occurred_at", "lga", "lga_name", "location_text", "status", "status_label",
        "sensitivity", "has_offline_detail", "working_notes", "cluster", "publication", "article",
        "created_by", "created_at", "updated_at", "claims_lines", "claims",
        "redacted_occurrences")

    /**
     * Int::class.java is the primitive type and is used only for the non-null id; the boxed
     * adapter below serves the nullable ints.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * One String adapter serves every non-null text property: title, incident_type, location_text,
     * status, status_label, sensitivity and working_notes. A null result from it is turned into
     * Util.unexpectedNull at each call site.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    /**
     * Shared by the optional text properties reported_at, occurred_at, lga_name, created_at and
     * updated_at, whose nulls are stored as they are.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "reported_at")

    /**
     * Uses the boxed Integer type so that null can be returned; shared by lga, cluster,
     * publication, article and redacted_occurrences.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "lga")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "has_offline_detail")

    private val nullableStaffUserRefAdapter: JsonAdapter<StaffUserRef?> =
        moshi.adapter(StaffUserRef::class.java, emptySet(), "created_by")

    /**
     * Built for the parameterized type List<String> so each element is decoded as a String; the
     * list itself must not be null in the JSON.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "claims_lines")

    /**
     * Elements go through Moshi's adapter for IncidentClaimRow; a null list is rejected in
     * fromJson.
     */
    private val listOfIncidentClaimRowAdapter: JsonAdapter<List<IncidentClaimRow>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, IncidentClaimRow::class.java),
        emptySet(), "claims")

    @Volatile
    private var constructorRef: Constructor<SecurityIncidentRow>? = null

    /**
     * Capacity 41 matches the output exactly: 21 characters for "GeneratedJsonAdapter(", 19 for
     * the class name and 1 for ")".
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("SecurityIncidentRow").append(')')
    }

    /**
     * Each recognised key overwrites its local and clears its mask bit, so a repeated key keeps
     * its last value. Required text, boolean and list properties throw on an explicit null.
     */
    override fun fromJson(reader: JsonReader): SecurityIncidentRow {
        // id and has_offline_detail start as 0 and false rather than null because they are passed
        // as primitive int and boolean to the default-arguments constructor; reflection cannot
        // pass null for a primitive, and the mask tells the constructor to ignore these values
        // when the key was absent.
        var id: Int? = 0
        var title: String? = null
        var incident_type: String? = null
        var reported_at: String? = null
        var occurred_at: String? = null
        var lga: Int? = null
        var lga_name: String? = null
        var location_text: String? = null
        var status: String? = null
        var status_label: String? = null
        var sensitivity: String? = null
        var has_offline_detail: Boolean? = false
        var working_notes: String? = null
        var cluster: Int? = null
        var publication: Int? = null
        var article: Int? = null
        var created_by: StaffUserRef? = null
        var created_at: String? = null
        var updated_at: String? = null
        var claims_lines: List<String>? = null
        var claims: List<IncidentClaimRow>? = null
        var redacted_occurrences: Int? = null
        // mask0 starts as -1, with every bit set; branch n clears bit n (1 shl n). Afterwards a
        // set bit among bits 0–21 marks a property missing from the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the name in options, or -1 for a name not in the
            // table.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a non-null property fails here, reporting the JSON name and
                    // the reader's path rather than failing later in the constructor.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    incident_type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("incident_type",
                            "incident_type", reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    // An explicit null still clears the bit, so it differs from a missing key: the
                    // null is kept rather than replaced by the property's default.
                    reported_at = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    occurred_at = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x10.inv())
                }
                5 -> {
                    lga = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (0x20.inv())
                }
                6 -> {
                    lga_name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x40.inv())
                }
                7 -> {
                    location_text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location_text",
                            "location_text", reader)
                    mask0 = mask0 and (0x80.inv())
                }
                8 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                            "status", reader)
                    mask0 = mask0 and (0x100.inv())
                }
                9 -> {
                    status_label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status_label",
                            "status_label", reader)
                    mask0 = mask0 and (0x200.inv())
                }
                10 -> {
                    sensitivity = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sensitivity",
                            "sensitivity", reader)
                    mask0 = mask0 and (0x400.inv())
                }
                11 -> {
                    has_offline_detail = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("has_offline_detail", "has_offline_detail", reader)
                    mask0 = mask0 and (0x800.inv())
                }
                12 -> {
                    working_notes = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("working_notes", "working_notes", reader)
                    mask0 = mask0 and (0x1000.inv())
                }
                13 -> {
                    cluster = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (0x2000.inv())
                }
                14 -> {
                    publication = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (0x4000.inv())
                }
                15 -> {
                    article = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (0x8000.inv())
                }
                16 -> {
                    created_by = nullableStaffUserRefAdapter.fromJson(reader)
                    mask0 = mask0 and (0x10000.inv())
                }
                17 -> {
                    created_at = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x20000.inv())
                }
                18 -> {
                    updated_at = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x40000.inv())
                }
                19 -> {
                    claims_lines = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("claims_lines", "claims_lines", reader)
                    mask0 = mask0 and (0x80000.inv())
                }
                20 -> {
                    claims = listOfIncidentClaimRowAdapter.fromJson(reader) ?: throw Util.unexpectedNull("claims", "claims", reader)
                    mask0 = mask0 and (0x100000.inv())
                }
                21 -> {
                    redacted_occurrences = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (0x200000.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName followed by skipValue discards both the key and its whole value,
                    // including any nested object or array.
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace, leaving the reader positioned after this object
        // for the caller.
        reader.endObject()

        // All 22 properties present: call the primary constructor directly.
        @Suppress("CAST_NEVER_SUCCEEDS")
        return if (mask0 == 0x3fffff.inv()) {
            // Reached only when bits 0–21 are all cleared, that is when mask0 equals
            // 0x3fffff.inv(), where 0x3fffff is 22 one-bits. The non-null assertions and casts
            // hold here because every required branch throws on null.
            SecurityIncidentRow(
                id = id!!,
                title = title as String,
                incident_type = incident_type as String,
                reported_at = reported_at,
                occurred_at = occurred_at,
                lga = lga,
                lga_name = lga_name,
                location_text = location_text as String,
                status = status as String,
                status_label = status_label as String,
                sensitivity = sensitivity as String,
                has_offline_detail = has_offline_detail!!,
                working_notes = working_notes as String,
                cluster = cluster,
                publication = publication,
                article = article,
                created_by = created_by,
                created_at = created_at,
                updated_at = updated_at,
                claims_lines = claims_lines as List<String>,
                claims = claims as List<IncidentClaimRow>,
                redacted_occurrences = redacted_occurrences
            )
        } else {
            // The parameter list mirrors the 22 properties in order, with the primitive types for
            // id and has_offline_detail. It is followed by an int for the mask and the marker type
            // Kotlin appends to default-argument constructors. For example, if only "claims" is
            // missing, bit 20 (0x100000) stays set and the constructor applies the default for
            // claims.
            val localConstructor: Constructor<SecurityIncidentRow> = this.constructorRef ?:
                SecurityIncidentRow::class.java.getDeclaredConstructor(Int::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaObjectType, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, Boolean::class.java,
                String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.javaObjectType, StaffUserRef::class.java, String::class.java,
                String::class.java, List::class.java, List::class.java, Int::class.javaObjectType,
                Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Locals for missing properties are passed as they stand (null, or 0 and false for the
            // primitives) and replaced inside the constructor wherever their mask bit is set.
            localConstructor.newInstance(
                id,
                title,
                incident_type,
                reported_at,
                occurred_at,
                lga,
                lga_name,
                location_text,
                status,
                status_label,
                sensitivity,
                has_offline_detail,
                working_notes,
                cluster,
                publication,
                article,
                created_by,
                created_at,
                updated_at,
                claims_lines,
                claims,
                redacted_occurrences,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Every property is written, in the same key order as options. Whether a null optional
     * property appears as a JSON null or is dropped together with its name depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: SecurityIncidentRow?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)

        writer.name("title")
        stringAdapter.toJson(writer, value_.title)

        writer.name("incident_type")
        stringAdapter.toJson(writer, value_.incident_type)

        writer.name("reported_at")
        nullableStringAdapter.toJson(writer, value_.reported_at)

        writer.name("occurred_at")
        nullableStringAdapter.toJson(writer, value_.occurred_at)

        writer.name("lga")
        nullableIntAdapter.toJson(writer, value_.lga)

        writer.name("lga_name")
        nullableStringAdapter.toJson(writer, value_.lga_name)

        writer.name("location_text")
        stringAdapter.toJson(writer, value_.location_text)

        writer.name("status")
        stringAdapter.toJson(writer, value_.status)

        writer.name("status_label")
        stringAdapter.toJson(writer, value_.status_label)

        writer.name("sensitivity")
        stringAdapter.toJson(writer, value_.sensitivity)

        writer.name("has_offline_detail")
        booleanAdapter.toJson(writer, value_.has_offline_detail)

        writer.name("working_notes")
        stringAdapter.toJson(writer, value_.working_notes)

        writer.name("cluster")
        nullableIntAdapter.toJson(writer, value_.cluster)

        writer.name("publication")
        nullableIntAdapter.toJson(writer, value_.publication)

        writer.name("article")
        nullableIntAdapter.toJson(writer, value_.article)

        writer.name("created_by")
        nullableStaffUserRefAdapter.toJson(writer, value_.created_by)

        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value_.created_at)

        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value_.updated_at)

        writer.name("claims_lines")
        listOfStringAdapter.toJson(writer, value_.claims_lines)

        writer.name("claims")
        listOfIncidentClaimRowAdapter.toJson(writer, value_.claims)

        writer.name("redacted_occurrences")
        nullableIntAdapter.toJson(writer, value_.redacted_occurrences)

        writer.endObject()
    }
}
