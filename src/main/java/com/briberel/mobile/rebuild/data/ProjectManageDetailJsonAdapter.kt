/*
 * Converts ProjectManageDetail values to and from JSON objects with Moshi, pairing each snake_case
 * key with the property of the same name. Reading walks the object once and matches keys against a
 * fixed options table. Each value goes to a child adapter for its type, JSON null is rejected for
 * non-nullable properties, and each key seen is recorded in two bit masks. If every key appeared,
 * the primary constructor is called directly; otherwise a defaults constructor, found by
 * reflection and cached in constructorRef, receives the values plus the masks. Writing emits all
 * 35 keys in table order through the same child adapters.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress(
    "DEPRECATION",
    "ArrayInDataClass",
    "EnumEntryName",
    "RedundantSuppression",
)
/**
 * Every child adapter is resolved once from the given Moshi instance at construction, so building
 * this adapter fails early if any property type has no adapter, and later reads and writes only
 * reuse the stored fields.
 */
class ProjectManageDetailJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProjectManageDetail>() {
    @Volatile
    private var constructorRef: Constructor<ProjectManageDetail>? = null

    /**
     * selectName returns a position in this list, and that position is both the when-branch below
     * and the mask bit that branch clears: positions 0 to 31 map to bits 0 to 31 of mask0, and
     * positions 32 to 34 map to bits 0 to 2 of mask1. Reordering, inserting or removing a name
     * changes every later branch and bit together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "project_code",
            "title",
            "description",
            "sector",
            "sector_label",
            "category",
            "category_label",
            "institution",
            "institution_name",
            "lga",
            "lga_name",
            "ward",
            "ward_name",
            "district",
            "district_name",
            "community",
            "community_name",
            "location_label",
            "contractor_name",
            "contract_amount",
            "contract_amount_display",
            "award_date",
            "commencement_date",
            "expected_completion_date",
            "status",
            "status_label",
            "source_url",
            "stories",
            "created_at",
            "updated_at",
            "milestones",
            "evidence",
            "qualifying_evidence_ids",
            "can_verify_projects",
        )

    /**
     * Int::class.java is the primitive int type, so this adapter serves only the non-null id. The
     * string argument only labels the lookup, and the adapter is not tied to that key.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * One adapter is shared by every non-null String property, not only project_code. Each use is
     * followed by an explicit null check, so a JSON null for any of them ends in an error.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "project_code")

    /**
     * javaObjectType asks for the boxed Integer adapter, so a JSON null reads as Kotlin null
     * rather than failing. It is shared by institution, lga, ward, district and community.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "institution")

    /**
     * Shared by every String? property. A JSON null here is stored as null, and because its mask
     * bit is still cleared, it is kept as null rather than replaced by a default.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "institution_name")

    /**
     * The element type comes from Types.newParameterizedType, because List::class.java alone would
     * lose the LinkedStory element type that Moshi needs to pick the element adapter.
     */
    private val listOfLinkedStoryAdapter: JsonAdapter<List<LinkedStory>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, LinkedStory::class.java),
            emptySet(),
            "stories",
        )

    private val listOfStaffProjectMilestoneAdapter:
        JsonAdapter<List<StaffProjectMilestone>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, StaffProjectMilestone::class.java),
            emptySet(),
            "milestones",
        )

    private val listOfStaffProjectEvidenceAdapter:
        JsonAdapter<List<StaffProjectEvidence>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, StaffProjectEvidence::class.java),
            emptySet(),
            "evidence",
        )

    /**
     * The element type must be the boxed Integer, because a generic List can only hold object
     * types. It is the same type the nullable adapter above uses.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(),
            "qualifying_evidence_ids",
        )

    /**
     * Boolean::class.java is the primitive boolean, matching the non-null can_verify_projects and
     * the primitive boolean slot in the defaults constructor's signature.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "can_verify_projects")

    /**
     * The capacity 41 equals the exact length of the result: 21 characters for the prefix with its
     * parenthesis, 19 for the class name and 1 for the closing parenthesis, so the builder never
     * grows.
     */
    override fun toString(): String =
        buildString(41) {
            append("GeneratedJsonAdapter(").append("ProjectManageDetail").append(')')
        }

    /**
     * Expects the reader to be positioned at the start of a JSON object; beginObject throws for
     * any other token. Keys may arrive in any order, and the masks record which ones appeared.
     */
    override fun fromJson(reader: JsonReader): ProjectManageDetail {
        // Both masks start with every bit set (-1), and each key read clears its own bit. A set
        // bit afterwards means the key was absent, which is exactly the flag the defaults
        // constructor reads to substitute a default value.
        var mask0 = -1
        var mask1 = -1
        reader.beginObject()
        // Starts at 0 instead of null because the defaults constructor declares id as a primitive
        // int, and reflection cannot unbox null into that slot. When the key is absent, bit 0
        // stays set, so this 0 is not the value the object ends up with.
        var id: Int? = 0
        var project_code: String? = null
        var title: String? = null
        var description: String? = null
        var sector: String? = null
        var sector_label: String? = null
        var category: String? = null
        var category_label: String? = null
        var institution: Int? = null
        var institution_name: String? = null
        var lga: Int? = null
        var lga_name: String? = null
        var ward: Int? = null
        var ward_name: String? = null
        var district: Int? = null
        var district_name: String? = null
        var community: Int? = null
        var community_name: String? = null
        var location_label: String? = null
        var contractor_name: String? = null
        var contract_amount: String? = null
        var contract_amount_display: String? = null
        var award_date: String? = null
        var commencement_date: String? = null
        var expected_completion_date: String? = null
        var status: String? = null
        var status_label: String? = null
        var source_url: String? = null
        var stories: List<LinkedStory>? = null
        var created_at: String? = null
        var updated_at: String? = null
        var milestones: List<StaffProjectMilestone>? = null
        var evidence: List<StaffProjectEvidence>? = null
        var qualifying_evidence_ids: List<Int>? = null
        // Starts at false for the same reason as id: the constructor slot is a primitive boolean.
        // Bit 2 of mask1 stays set when the key is missing, so this false is not used as the final
        // value.
        var can_verify_projects: Boolean? = false
        // A repeated key is read again and overwrites the earlier value; its bit is already
        // cleared, so the masks still reflect presence, not count.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 without consuming an unmatched name, so both the name
                    // and its value must be skipped to keep the reader aligned on the next key.
                    // Unknown keys are therefore ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                // Non-null properties follow one pattern: read, throw the JsonDataException built
                // by Util.unexpectedNull (naming the property, the JSON key and the reader path)
                // on JSON null, then clear the bit. An explicit null never counts as absent for
                // these.
                0 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    // Clears one bit: with id present, mask0 goes from -1 (all ones) to -2 (all
                    // ones except bit 0).
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    project_code = stringAdapter.fromJson(reader)
                    if (project_code == null) {
                        throw Util.unexpectedNull("project_code", "project_code", reader)
                    }
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw Util.unexpectedNull("description", "description", reader)
                    }
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    sector = stringAdapter.fromJson(reader)
                    if (sector == null) {
                        throw Util.unexpectedNull("sector", "sector", reader)
                    }
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    sector_label = stringAdapter.fromJson(reader)
                    if (sector_label == null) {
                        throw Util.unexpectedNull("sector_label", "sector_label", reader)
                    }
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    category = stringAdapter.fromJson(reader)
                    if (category == null) {
                        throw Util.unexpectedNull("category", "category", reader)
                    }
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    category_label = stringAdapter.fromJson(reader)
                    if (category_label == null) {
                        throw Util.unexpectedNull("category_label", "category_label", reader)
                    }
                    mask0 = mask0 and (1 shl 7).inv()
                }
                // Nullable properties skip the null check but still clear their bit, so
                // {"institution": null} yields null, while omitting the key leaves bit 8 set and
                // lets the constructor supply its default.
                8 -> {
                    institution = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    institution_name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    lga = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    lga_name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    ward = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    ward_name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    district = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    district_name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    community = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    community_name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    location_label = stringAdapter.fromJson(reader)
                    if (location_label == null) {
                        throw Util.unexpectedNull("location_label", "location_label", reader)
                    }
                    mask0 = mask0 and (1 shl 18).inv()
                }
                19 -> {
                    contractor_name = stringAdapter.fromJson(reader)
                    if (contractor_name == null) {
                        throw Util.unexpectedNull("contractor_name", "contractor_name", reader)
                    }
                    mask0 = mask0 and (1 shl 19).inv()
                }
                20 -> {
                    contract_amount = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }
                21 -> {
                    contract_amount_display = stringAdapter.fromJson(reader)
                    if (contract_amount_display == null) {
                        throw Util.unexpectedNull(
                            "contract_amount_display",
                            "contract_amount_display",
                            reader,
                        )
                    }
                    mask0 = mask0 and (1 shl 21).inv()
                }
                22 -> {
                    award_date = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 22).inv()
                }
                23 -> {
                    commencement_date = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 23).inv()
                }
                24 -> {
                    expected_completion_date = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 24).inv()
                }
                25 -> {
                    status = stringAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                    mask0 = mask0 and (1 shl 25).inv()
                }
                26 -> {
                    status_label = stringAdapter.fromJson(reader)
                    if (status_label == null) {
                        throw Util.unexpectedNull("status_label", "status_label", reader)
                    }
                    mask0 = mask0 and (1 shl 26).inv()
                }
                27 -> {
                    source_url = stringAdapter.fromJson(reader)
                    if (source_url == null) {
                        throw Util.unexpectedNull("source_url", "source_url", reader)
                    }
                    mask0 = mask0 and (1 shl 27).inv()
                }
                28 -> {
                    stories = listOfLinkedStoryAdapter.fromJson(reader)
                    if (stories == null) {
                        throw Util.unexpectedNull("stories", "stories", reader)
                    }
                    mask0 = mask0 and (1 shl 28).inv()
                }
                29 -> {
                    created_at = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 29).inv()
                }
                30 -> {
                    updated_at = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 30).inv()
                }
                31 -> {
                    milestones = listOfStaffProjectMilestoneAdapter.fromJson(reader)
                    if (milestones == null) {
                        throw Util.unexpectedNull("milestones", "milestones", reader)
                    }
                    // 1 shl 31 is Int.MIN_VALUE, so this clears the sign bit. Only when this and
                    // all 31 lower bits are cleared does mask0 reach exactly 0.
                    mask0 = mask0 and (1 shl 31).inv()
                }
                32 -> {
                    evidence = listOfStaffProjectEvidenceAdapter.fromJson(reader)
                    if (evidence == null) {
                        throw Util.unexpectedNull("evidence", "evidence", reader)
                    }
                    // The 33rd property and onward do not fit in one Int, so their presence
                    // continues in mask1, starting again at bit 0.
                    mask1 = mask1 and (1 shl 0).inv()
                }
                33 -> {
                    qualifying_evidence_ids = listOfIntAdapter.fromJson(reader)
                    if (qualifying_evidence_ids == null) {
                        throw Util.unexpectedNull(
                            "qualifying_evidence_ids",
                            "qualifying_evidence_ids",
                            reader,
                        )
                    }
                    mask1 = mask1 and (1 shl 1).inv()
                }
                34 -> {
                    can_verify_projects = booleanAdapter.fromJson(reader)
                    if (can_verify_projects == null) {
                        throw Util.unexpectedNull(
                            "can_verify_projects",
                            "can_verify_projects",
                            reader,
                        )
                    }
                    mask1 = mask1 and (1 shl 2).inv()
                }
            }
        }
        // Consumes the closing brace, so the reader is left just past this object for whatever
        // encloses it.
        reader.endObject()
        // mask1 keeps its upper 29 bits set because nothing clears them, so all three of its keys
        // present leaves binary ...11111000, which is -8. Example: JSON missing only evidence
        // leaves mask1 at -7, and missing only ward leaves mask0 at 4096; either sends the read to
        // the reflective branch.
        if (mask0 == 0 && mask1 == -8) {
            // The !! operators cannot fail here: reaching this branch means every key was read,
            // and each non-null property already threw if its value was JSON null.
            return ProjectManageDetail(
                id = id!!,
                project_code = project_code!!,
                title = title!!,
                description = description!!,
                sector = sector!!,
                sector_label = sector_label!!,
                category = category!!,
                category_label = category_label!!,
                institution = institution,
                institution_name = institution_name,
                lga = lga,
                lga_name = lga_name,
                ward = ward,
                ward_name = ward_name,
                district = district,
                district_name = district_name,
                community = community,
                community_name = community_name,
                location_label = location_label!!,
                contractor_name = contractor_name!!,
                contract_amount = contract_amount,
                contract_amount_display = contract_amount_display!!,
                award_date = award_date,
                commencement_date = commencement_date,
                expected_completion_date = expected_completion_date,
                status = status!!,
                status_label = status_label!!,
                source_url = source_url!!,
                stories = stories!!,
                created_at = created_at,
                updated_at = updated_at,
                milestones = milestones!!,
                evidence = evidence!!,
                qualifying_evidence_ids = qualifying_evidence_ids!!,
                can_verify_projects = can_verify_projects!!,
            )
        } else {
            // Some properties were absent: the synthetic defaults constructor fills them from the masks.
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<ProjectManageDetail> =
                this.constructorRef ?:
                    ProjectManageDetail::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, Int::class.javaObjectType,
                        String::class.java, Int::class.javaObjectType, String::class.java,
                        Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,
                        String::class.java, Int::class.javaObjectType, String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java,
                        List::class.java, String::class.java, String::class.java,
                        List::class.java, List::class.java, List::class.java,
                        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // Arguments follow the declared parameter order exactly: 35 property values, then
            // mask0 and mask1, then null for the marker slot. Non-null properties whose keys were
            // absent are passed as null or as the initial 0 or false, with their mask bits telling
            // the constructor to use the declared default instead.
            return localConstructor.newInstance(
                id,
                project_code,
                title,
                description,
                sector,
                sector_label,
                category,
                category_label,
                institution,
                institution_name,
                lga,
                lga_name,
                ward,
                ward_name,
                district,
                district_name,
                community,
                community_name,
                location_label,
                contractor_name,
                contract_amount,
                contract_amount_display,
                award_date,
                commencement_date,
                expected_completion_date,
                status,
                status_label,
                source_url,
                stories,
                created_at,
                updated_at,
                milestones,
                evidence,
                qualifying_evidence_ids,
                can_verify_projects,
                mask0,
                mask1,
                null
            )
        }
    }

    /**
     * Writes properties in the same order as the options table, using the same child adapters as
     * reading, so a written object reads back through fromJson to equal values.
     */
    override fun toJson(writer: JsonWriter, value_: ProjectManageDetail?) {
        // The adapter itself refuses a null root value. Callers that must write null have to use
        // the nullSafe() wrapper, as the message states.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All 35 names are always emitted, with no presence tracking on this side. Whether
        // nullable properties holding null appear as explicit nulls or are dropped depends on the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("project_code")
        stringAdapter.toJson(writer, value_.project_code)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("sector")
        stringAdapter.toJson(writer, value_.sector)
        writer.name("sector_label")
        stringAdapter.toJson(writer, value_.sector_label)
        writer.name("category")
        stringAdapter.toJson(writer, value_.category)
        writer.name("category_label")
        stringAdapter.toJson(writer, value_.category_label)
        writer.name("institution")
        // Nullable values pass through the boxed adapters, which write JSON null for Kotlin null
        // rather than throwing.
        nullableIntAdapter.toJson(writer, value_.institution)
        writer.name("institution_name")
        nullableStringAdapter.toJson(writer, value_.institution_name)
        writer.name("lga")
        nullableIntAdapter.toJson(writer, value_.lga)
        writer.name("lga_name")
        nullableStringAdapter.toJson(writer, value_.lga_name)
        writer.name("ward")
        nullableIntAdapter.toJson(writer, value_.ward)
        writer.name("ward_name")
        nullableStringAdapter.toJson(writer, value_.ward_name)
        writer.name("district")
        nullableIntAdapter.toJson(writer, value_.district)
        writer.name("district_name")
        nullableStringAdapter.toJson(writer, value_.district_name)
        writer.name("community")
        nullableIntAdapter.toJson(writer, value_.community)
        writer.name("community_name")
        nullableStringAdapter.toJson(writer, value_.community_name)
        writer.name("location_label")
        stringAdapter.toJson(writer, value_.location_label)
        writer.name("contractor_name")
        stringAdapter.toJson(writer, value_.contractor_name)
        writer.name("contract_amount")
        nullableStringAdapter.toJson(writer, value_.contract_amount)
        writer.name("contract_amount_display")
        stringAdapter.toJson(writer, value_.contract_amount_display)
        writer.name("award_date")
        nullableStringAdapter.toJson(writer, value_.award_date)
        writer.name("commencement_date")
        nullableStringAdapter.toJson(writer, value_.commencement_date)
        writer.name("expected_completion_date")
        nullableStringAdapter.toJson(writer, value_.expected_completion_date)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("status_label")
        stringAdapter.toJson(writer, value_.status_label)
        writer.name("source_url")
        stringAdapter.toJson(writer, value_.source_url)
        writer.name("stories")
        listOfLinkedStoryAdapter.toJson(writer, value_.stories)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value_.created_at)
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value_.updated_at)
        writer.name("milestones")
        listOfStaffProjectMilestoneAdapter.toJson(writer, value_.milestones)
        writer.name("evidence")
        listOfStaffProjectEvidenceAdapter.toJson(writer, value_.evidence)
        writer.name("qualifying_evidence_ids")
        listOfIntAdapter.toJson(writer, value_.qualifying_evidence_ids)
        writer.name("can_verify_projects")
        // The last property is written before endObject closes the object opened above, so the
        // writer's nesting is back at the level it had on entry.
        booleanAdapter.toJson(writer, value_.can_verify_projects)
        writer.endObject()
    }
}
