/*
 * Converts OpportunityArchiveItem values to and from JSON objects whose keys are the snake_case
 * names in the options table. fromJson matches each key to an index and reads the value with one
 * of six delegate adapters, chosen by the field's type and nullability. It then clears that
 * index's bit in a mask, and unknown keys are skipped. If all 24 keys arrived, the item is built
 * by its constructor directly; otherwise a reflective defaults constructor, looked up once and
 * cached, receives the values plus the mask. toJson writes all 24 keys back in a fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Delegate adapters are resolved from the given Moshi once, at construction, and reused for every
 * read and write.
 */
class OpportunityArchiveItemJsonAdapter(
    moshi: com.squareup.moshi.Moshi,
) : com.squareup.moshi.JsonAdapter<OpportunityArchiveItem>() {
    /**
     * The position of each name here is the index selectName returns, the case label in fromJson
     * and the bit number in the mask, so adding, removing or reordering a name means changing all
     * three together.
     */
    private val options:
        com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("id",
        "slug", "title", "category", "category_label", "organization", "provider", "description",
        "requirements", "benefits", "deadline", "opens_at", "location_text", "lga", "lga_name",
        "nigerians_eligible", "verification_source", "status", "status_label", "is_featured",
        "external_apply_link", "application_link", "created_at", "updated_at")

    /**
     * Looked up for the primitive int type, unlike nullableIntAdapter, which uses the boxed type
     * so that lga can hold null.
     */
    private val intAdapter: com.squareup.moshi.JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "id")

    /**
     * Shared by every required string field; a null result for any of them ends parsing through
     * Util.unexpectedNull, which names the field in the exception.
     */
    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "slug")

    private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "provider")

    private val nullableIntAdapter: com.squareup.moshi.JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "lga")

    /**
     * Boxed Boolean so nigerians_eligible may be null; booleanAdapter below is the primitive form
     * used for is_featured.
     */
    private val nullableBooleanAdapter: com.squareup.moshi.JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "nigerians_eligible")

    private val booleanAdapter: com.squareup.moshi.JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "is_featured")

    @Volatile
    private var constructorRef: Constructor<OpportunityArchiveItem>? = null

    /**
     * Capacity 44 is the exact length of the result: 21 characters for the prefix with its
     * parenthesis, 22 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): kotlin.String = buildString(44) {
            append("GeneratedJsonAdapter(").append("OpportunityArchiveItem").append(')')
        }

    /**
     * Reads one JSON object; keys may come in any order and may repeat, with a repeated key
     * overwriting the earlier value.
     */
    override fun fromJson(reader: com.squareup.moshi.JsonReader): OpportunityArchiveItem {
        // Starts at 0 rather than null because the defaults constructor takes id as a primitive
        // int, so a non-null placeholder must be passed when the key is absent; the constructor
        // then uses its default because bit 0 is still set.
        var id: kotlin.Int? = 0
        var slug: kotlin.String? = null
        var title: kotlin.String? = null
        var category: kotlin.String? = null
        var categoryLabel: kotlin.String? = null
        var organization: kotlin.String? = null
        var provider: kotlin.String? = null
        var description: kotlin.String? = null
        var requirements: kotlin.String? = null
        var benefits: kotlin.String? = null
        var deadline: kotlin.String? = null
        var opensAt: kotlin.String? = null
        var locationText: kotlin.String? = null
        var lga: kotlin.Int? = null
        var lgaName: kotlin.String? = null
        var nigeriansEligible: kotlin.Boolean? = null
        var verificationSource: kotlin.String? = null
        var status: kotlin.String? = null
        var statusLabel: kotlin.String? = null
        // Starts at false for the same reason as id: is_featured is a primitive boolean parameter
        // of the defaults constructor.
        var isFeatured: kotlin.Boolean? = false
        var externalApplyLink: kotlin.String? = null
        var applicationLink: kotlin.String? = null
        var createdAt: kotlin.String? = null
        var updatedAt: kotlin.String? = null
        // A cleared bit marks a parameter read from the JSON; the others take the constructor default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index from options and consumes the name; on -1 the
            // name is left unread, which is why that branch calls skipName before skipValue.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here, like any null from a required field's adapter below,
                    // throws instead of being stored.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id", reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }

                1 -> {
                    slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug",
                        "slug", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }

                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }

                3 -> {
                    category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
                        "category", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }

                4 -> {
                    categoryLabel = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("category_label", "category_label", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }

                5 -> {
                    organization = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("organization", "organization", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }

                6 -> {
                    // No null check: provider accepts null, and the bit is cleared even when the
                    // JSON value is null, so an explicit null overrides the constructor default.
                    provider = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }

                7 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                        "description", reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }

                8 -> {
                    requirements = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requirements",
                        "requirements", reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }

                9 -> {
                    benefits = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("benefits",
                        "benefits", reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }

                10 -> {
                    deadline = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }

                11 -> {
                    opensAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }

                12 -> {
                    locationText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }

                13 -> {
                    // lga uses the boxed-int adapter, so a JSON null is kept as null rather than
                    // rejected as it would be for id.
                    lga = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }

                14 -> {
                    lgaName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }

                15 -> {
                    nigeriansEligible = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }

                16 -> {
                    verificationSource = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }

                17 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }

                18 -> {
                    statusLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status_label",
                        "status_label", reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }

                19 -> {
                    isFeatured = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_featured",
                        "is_featured", reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }

                20 -> {
                    externalApplyLink = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("external_apply_link", "external_apply_link", reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }

                21 -> {
                    applicationLink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 21).inv()
                }

                22 -> {
                    createdAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 22).inv()
                }

                23 -> {
                    updatedAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 23).inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Discards the whole value, including any nested object or array, so
                    // unrecognised keys never affect the result.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace; fields missing from the object are handled below through the
        // mask rather than here.
        reader.endObject()
        // 0xff000000 is -1 with bits 0 through 23 cleared, one per parameter, so it matches only
        // when every key appeared at least once; a single missing key, say deadline at bit 10,
        // leaves 0xff000400 and takes the reflective path. The casts to non-null types below rely
        // on each required field having passed its null check in the loop.
        if (mask0 == 0xff000000.toInt()) {
            // Every parameter was present, so the constructor can be called directly.
            return OpportunityArchiveItem(
                id = id as Int,
                slug = slug as String,
                title = title as String,
                category = category as String,
                category_label = categoryLabel as String,
                organization = organization as String,
                provider = provider,
                description = description as String,
                requirements = requirements as String,
                benefits = benefits as String,
                deadline = deadline,
                opens_at = opensAt,
                location_text = locationText,
                lga = lga,
                lga_name = lgaName,
                nigerians_eligible = nigeriansEligible,
                verification_source = verificationSource,
                status = status as String,
                status_label = statusLabel as String,
                is_featured = isFeatured as Boolean,
                external_apply_link = externalApplyLink as String,
                application_link = applicationLink,
                created_at = createdAt,
                updated_at = updatedAt,
            )
        }
        // Missing parameters are filled in by the synthetic defaults constructor.
        val localConstructor: Constructor<OpportunityArchiveItem> = this.constructorRef
            ?: OpportunityArchiveItem::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaObjectType, String::class.java, Boolean::class.javaObjectType,
                String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The arguments are the 24 values in constructor order, then mask0, whose set bits tell
        // the constructor which parameters to replace with their declared defaults, then null for
        // the marker parameter; the type list in the lookup above must follow the same order.
        return localConstructor.newInstance(
            id,
            slug,
            title,
            category,
            categoryLabel,
            organization,
            provider,
            description,
            requirements,
            benefits,
            deadline,
            opensAt,
            locationText,
            lga,
            lgaName,
            nigeriansEligible,
            verificationSource,
            status,
            statusLabel,
            isFeatured,
            externalApplyLink,
            applicationLink,
            createdAt,
            updatedAt,
            mask0,
            null,
        )
    }

    /**
     * Writes every property under its JSON name in a fixed order, using the same delegate adapters
     * that fromJson reads them with.
     */
    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: OpportunityArchiveItem?) {
        // A null item is rejected outright; callers that need to write null must use the
        // nullSafe() wrapper named in the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("slug")
        stringAdapter.toJson(writer, value_.slug)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("category")
        stringAdapter.toJson(writer, value_.category)
        writer.name("category_label")
        stringAdapter.toJson(writer, value_.category_label)
        writer.name("organization")
        stringAdapter.toJson(writer, value_.organization)
        writer.name("provider")
        // For nullable fields, whether a null value produces the key with a JSON null or drops the
        // key depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.provider)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("requirements")
        stringAdapter.toJson(writer, value_.requirements)
        writer.name("benefits")
        stringAdapter.toJson(writer, value_.benefits)
        writer.name("deadline")
        nullableStringAdapter.toJson(writer, value_.deadline)
        writer.name("opens_at")
        nullableStringAdapter.toJson(writer, value_.opens_at)
        writer.name("location_text")
        nullableStringAdapter.toJson(writer, value_.location_text)
        writer.name("lga")
        nullableIntAdapter.toJson(writer, value_.lga)
        writer.name("lga_name")
        nullableStringAdapter.toJson(writer, value_.lga_name)
        writer.name("nigerians_eligible")
        nullableBooleanAdapter.toJson(writer, value_.nigerians_eligible)
        writer.name("verification_source")
        nullableStringAdapter.toJson(writer, value_.verification_source)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("status_label")
        stringAdapter.toJson(writer, value_.status_label)
        writer.name("is_featured")
        booleanAdapter.toJson(writer, value_.is_featured)
        writer.name("external_apply_link")
        stringAdapter.toJson(writer, value_.external_apply_link)
        writer.name("application_link")
        nullableStringAdapter.toJson(writer, value_.application_link)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value_.created_at)
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value_.updated_at)
        writer.endObject()
    }
}
