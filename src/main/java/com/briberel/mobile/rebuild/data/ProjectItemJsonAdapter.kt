/*
 * Converts ProjectItem objects to and from JSON objects with Moshi, one JSON key per constructor
 * property. Reading walks the object once and matches each key against a fixed name table. The
 * key's index selects the delegate adapter, the local variable and a bit in an int mask that
 * records which properties were seen. After the object closes, the mask chooses between two
 * constructors: the primary one when every key appeared, and a defaults constructor, found by
 * reflection and cached on the instance, when any key was missing. Writing emits every property in
 * the same fixed order.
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
 * Delegate adapters are taken from the given Moshi once, at construction. After that the adapter
 * holds only those delegates, the name table and the cached constructor, so one instance serves
 * many reads and writes.
 */
class ProjectItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProjectItem>() {
    // Cached synthetic constructor that fills in default values for absent properties.
    @Volatile
    private var constructorRef: Constructor<ProjectItem>? = null

    /**
     * The index order here carries meaning. The position selectName returns is also the when
     * branch in fromJson, the mask bit, and the argument position in both constructor calls.
     * Reordering or inserting a name without shifting all four sends values to the wrong property.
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
        )

    /**
     * Delegates are shared by type. The name given to each is just the first property that uses
     * it, and the same instance reads and writes every property of that type. The primitive-int
     * delegate backs only id.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "project_code")
    /**
     * The boxed Integer and nullable String delegates accept JSON null, which the optional
     * location, amount, date and timestamp properties need.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "institution")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "institution_name")
    /**
     * The parameterized List<LinkedStory> type lets Moshi resolve an adapter for the elements. The
     * list itself is still required to be non-null when read.
     */
    private val listOfLinkedStoryAdapter: JsonAdapter<List<LinkedStory>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LinkedStory::class.java), emptySet(), "stories")

    override fun toString(): String = "GeneratedJsonAdapter(ProjectItem)"

    /**
     * Reads one JSON object and builds a ProjectItem, so the reader must be positioned at the
     * start of an object. A wrong-typed value fails with the delegate's exception. JSON null in a
     * non-null property fails through Util.unexpectedNull.
     */
    override fun fromJson(reader: JsonReader): ProjectItem {
        // id starts at 0 rather than null because the defaults constructor takes a primitive int.
        // When id is absent, the 0 is only a placeholder, and its still-set mask bit makes the
        // constructor use the declared default instead.
        var id: Int? = 0
        // The other locals start null. A null left in a non-null property's slot can reach only
        // the defaults constructor, where that property's mask bit is still set.
        var projectCode: String? = null
        var title: String? = null
        var description: String? = null
        var sector: String? = null
        var sectorLabel: String? = null
        var category: String? = null
        var categoryLabel: String? = null

        var institution: Int? = null
        var institutionName: String? = null
        var lga: Int? = null
        var lgaName: String? = null
        var ward: Int? = null
        var wardName: String? = null
        var district: Int? = null
        var districtName: String? = null
        var community: Int? = null
        var communityName: String? = null
        var locationLabel: String? = null

        var contractorName: String? = null
        var contractAmount: String? = null
        var contractAmountDisplay: String? = null

        var awardDate: String? = null
        var commencementDate: String? = null
        var expectedCompletionDate: String? = null

        var status: String? = null
        var statusLabel: String? = null
        var sourceUrl: String? = null

        var stories: List<LinkedStory>? = null
        var createdAt: String? = null
        var updatedAt: String? = null

        // Bit k is cleared once property k has been read.
        var mask0 = -1

        // Starting from -1 sets all 32 bits. Only bits 0 to 30 are used, one per property, so bit
        // 31 is never cleared.
        reader.beginObject()
        // Each pass consumes one name and its value. A repeated key overwrites the earlier value,
        // and clearing its bit a second time changes nothing.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Every non-null branch has this shape: read with the delegate, turn a null
                    // result into Util.unexpectedNull naming the property and its JSON key, then
                    // clear the bit.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    projectCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("project_code", "project_code", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    sector = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sector", "sector", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    sectorLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sector_label", "sector_label", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category", "category", reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    categoryLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category_label", "category_label", reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }

                8 -> {
                    // Nullable branches store JSON null as-is and still clear the bit. An explicit
                    // null therefore replaces the property's default, while an absent key keeps
                    // it.
                    institution = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    institutionName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    lga = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    lgaName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    ward = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    wardName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    district = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    districtName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    community = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    communityName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    // Unlike the location ids and names around it, location_label rejects null.
                    locationLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location_label", "location_label", reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }

                19 -> {
                    contractorName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contractor_name", "contractor_name", reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }
                20 -> {
                    // The raw amount may be null, but contract_amount_display, read next, may not.
                    contractAmount = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }
                21 -> {
                    contractAmountDisplay = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contract_amount_display", "contract_amount_display", reader)
                    mask0 = mask0 and (1 shl 21).inv()
                }

                22 -> {
                    awardDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 22).inv()
                }
                23 -> {
                    commencementDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 23).inv()
                }
                24 -> {
                    expectedCompletionDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 24).inv()
                }

                25 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                    mask0 = mask0 and (1 shl 25).inv()
                }
                26 -> {
                    statusLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status_label", "status_label", reader)
                    mask0 = mask0 and (1 shl 26).inv()
                }
                27 -> {
                    sourceUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source_url", "source_url", reader)
                    mask0 = mask0 and (1 shl 27).inv()
                }

                28 -> {
                    // A null list fails. An empty array is accepted and stored as an empty list.
                    stories = listOfLinkedStoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stories", "stories", reader)
                    mask0 = mask0 and (1 shl 28).inv()
                }
                29 -> {
                    createdAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 29).inv()
                }
                30 -> {
                    updatedAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 30).inv()
                }
                -1 -> {
                    // For unknown keys, selectName returned -1 without consuming the name. Both
                    // the name and its whole value, including any nested object or array, are
                    // skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, so the caller's reader ends up positioned after this object.
        reader.endObject()

        // Every property was present: use the primary constructor directly.
        if (mask0 == Int.MIN_VALUE) {
            // If all 31 keys appear, bits 0 to 30 are cleared and only bit 31 remains, giving
            // Int.MIN_VALUE. Each cast succeeds because every key was read and non-null branches
            // throw instead of storing null. Adding a property would use bit 31 and change this
            // constant.
            @Suppress("UNCHECKED_CAST")
            return ProjectItem(
                id = id as Int,
                project_code = projectCode as String,
                title = title as String,
                description = description as String,
                sector = sector as String,
                sector_label = sectorLabel as String,
                category = category as String,
                category_label = categoryLabel as String,

                institution = institution,
                institution_name = institutionName,
                lga = lga,
                lga_name = lgaName,
                ward = ward,
                ward_name = wardName,
                district = district,
                district_name = districtName,
                community = community,
                community_name = communityName,
                location_label = locationLabel as String,

                contractor_name = contractorName as String,
                contract_amount = contractAmount,
                contract_amount_display = contractAmountDisplay as String,

                award_date = awardDate,
                commencement_date = commencementDate,
                expected_completion_date = expectedCompletionDate,

                status = status as String,
                status_label = statusLabel as String,
                source_url = sourceUrl as String,

                stories = stories as List<LinkedStory>,
                created_at = createdAt,
                updated_at = updatedAt,
            )
        }

        // Reached when at least one key was missing. For example, with only stories absent, bit 28
        // stays set and mask0 is -1879048192. The lookup asks for the defaults constructor: the 31
        // property types, then an int mask, then the marker type. Concurrent first calls may each
        // do the lookup, and the last stored result is kept.
        val localConstructor: Constructor<ProjectItem> =
            this.constructorRef
                ?: ProjectItem::class.java
                    .getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaObjectType,
                        String::class.java,
                        Int::class.javaObjectType,
                        String::class.java,
                        Int::class.javaObjectType,
                        String::class.java,
                        Int::class.javaObjectType,
                        String::class.java,
                        Int::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        List::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }

        // Arguments follow the parameter types above in the same order, then mask0, then null for
        // the marker slot. Bits still set in mask0 make the constructor compute those properties'
        // defaults, so the values passed in those positions are ignored.
        return localConstructor.newInstance(
            id,
            projectCode,
            title,
            description,
            sector,
            sectorLabel,
            category,
            categoryLabel,
            institution,
            institutionName,
            lga,
            lgaName,
            ward,
            wardName,
            district,
            districtName,
            community,
            communityName,
            locationLabel,
            contractorName,
            contractAmount,
            contractAmountDisplay,
            awardDate,
            commencementDate,
            expectedCompletionDate,
            status,
            statusLabel,
            sourceUrl,
            stories,
            createdAt,
            updatedAt,
            mask0,
            null,
        )
    }

    /**
     * Writes every property under its JSON key, in name-table order. Reading this output back
     * takes the all-present path when the writer keeps nulls.
     */
    override fun toJson(writer: JsonWriter, value_: ProjectItem?) {
        // A null top-level value is rejected with NullPointerException rather than written. A
        // nullSafe() wrapper deals with null before this method is reached.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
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
        // Optional values go through the nullable delegates. Whether the writer emits a null or
        // drops it together with its name depends on the writer's serializeNulls setting.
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
        // The list delegate writes a JSON array, so an empty list produces an empty array.
        listOfLinkedStoryAdapter.toJson(writer, value_.stories)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value_.created_at)
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value_.updated_at)
        // Closes the object and leaves the writer after it, so the caller can continue writing.
        writer.endObject()
    }
}
