/*
 * Converts between CommunityVoiceItem and a JSON object with Moshi, matching 34 snake_case keys to
 * constructor arguments by position. fromJson reads the object once, storing each known value in a
 * local and clearing that key's bit in one of two Int masks. If every key was seen, it calls the
 * primary constructor directly. Otherwise it calls a reflective constructor that takes both masks
 * and fills each missing parameter from its declared default. That constructor is resolved on
 * first need and cached in a field shared by all later calls, and toJson writes all 34 keys back
 * in the same fixed order.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Uses the Moshi instance only while building the adapters below and keeps no reference to it.
 */
class CommunityVoiceItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CommunityVoiceItem>() {

    @Volatile
    private var constructorRef: Constructor<CommunityVoiceItem>? = null

    /**
     * A name's position in this list is the index selectName returns and the case number in
     * fromJson, and for the first 32 names it is also the mask0 bit, so inserting or reordering
     * names means renumbering those cases and bits together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "content_type", "reporter_name", "reporter_phone",
        "submitted_by", "ward", "zone", "location_details", "incident_date", "incident_time", "category",
        "lga_name", "ward_name", "what_happened", "who_was_involved", "why_is_it_important",
        "evidence_image", "evidence_video", "status", "info_status", "internal_notes", "created_at",
        "lga", "title", "body", "context", "attribution", "format", "format_label", "platform",
        "source_url", "image_url", "is_summary", "published_at")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val strAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "content_type")
    /**
     * The boxed Integer type lets a JSON null come back as null for the nullable Int properties,
     * whereas intAdapter uses primitive int.
     */
    private val intNullAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "submitted_by")
    /**
     * Both string adapters are for the same String type and differ only in what fromJson does with
     * a null result: strAdapter's callers reject it and strNullAdapter's callers store it.
     */
    private val strNullAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "incident_time")
    /**
     * lga is read untyped, so it may hold any JSON shape; Moshi's Object adapter yields maps,
     * lists, strings, booleans, null, or Double for any number.
     */
    private val anyNullAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "lga")
    private val boolAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "is_summary")

    /**
     * Keys may arrive in any order, unknown keys are skipped, and a repeated key overwrites the
     * earlier value. Example: an object with every key except published_at leaves mask0 at 0 and
     * mask1 at -2, because only bit 1 is still set. The direct constructor path is then skipped
     * and published_at takes its default.
     */
    override fun fromJson(reader: JsonReader): CommunityVoiceItem {
        // Whatever these locals start with is also passed to the defaults constructor for absent
        // keys, but the set mask bit for that key makes it use the property's declared default
        // instead.
        var id: Int = 0
        var contentType: String = ""
        var reporterName: String = ""
        var reporterPhone: String = ""
        var submittedBy: Int? = null
        var ward: Int? = null
        var zone: Int? = null
        var locationDetails: String = ""
        var incidentDate: String = ""
        var incidentTime: String? = null
        var category: String = ""
        var lgaName: String? = null
        var wardName: String? = null
        var whatHappened: String = ""
        var whoWasInvolved: String = ""
        var whyImportant: String = ""
        var evidenceImage: String? = null
        var evidenceVideo: String? = null
        var status: String = ""
        var infoStatus: String = ""
        var internalNotes: String = ""
        var createdAt: String? = null
        var lga: Any? = null
        var title: String? = null
        var body: String? = null
        var context: String? = null
        var attribution: String? = null
        var format: String? = null
        var formatLabel: String? = null
        var platform: String? = null
        var sourceUrl: String? = null
        var imageUrl: String? = null
        var isSummary: Boolean = false
        var publishedAt: String? = null
        // A set bit marks a parameter that was absent from the JSON and takes its default value
        var mask0 = -1
        // mask1 uses only bit 0 (is_summary) and bit 1 (published_at), and its other 30 bits stay
        // set, which is why its complete value is -4 rather than 0.
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName compares the next key with options and returns its index, or -1 for a
            // name not in the list.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for this non-nullable key ends parsing with an exception rather
                    // than leaving id at 0.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    // Clearing bit n records key n as present; from the starting -1, clearing bit
                    // 0 gives -2.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    contentType = strAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content_type", "content_type", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    reporterName = strAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reporter_name", "reporter_name", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    reporterPhone = strAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reporter_phone", "reporter_phone", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    // A JSON null is accepted and still clears the bit, so an explicit null
                    // overrides the property's default while an absent key does not.
                    submittedBy = intNullAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    ward = intNullAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    zone = intNullAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    locationDetails = strAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location_details", "location_details", reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    incidentDate = strAdapter.fromJson(reader) ?: throw Util.unexpectedNull("incident_date", "incident_date", reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    incidentTime = strNullAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    category = strAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category", "category", reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    lgaName = strNullAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    wardName = strNullAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    whatHappened = strAdapter.fromJson(reader) ?: throw Util.unexpectedNull("what_happened", "what_happened", reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    whoWasInvolved = strAdapter.fromJson(reader) ?: throw Util.unexpectedNull("who_was_involved", "who_was_involved", reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    whyImportant = strAdapter.fromJson(reader) ?: throw Util.unexpectedNull("why_is_it_important", "why_is_it_important", reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    evidenceImage = strNullAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    evidenceVideo = strNullAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    status = strAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }
                19 -> {
                    infoStatus = strAdapter.fromJson(reader) ?: throw Util.unexpectedNull("info_status", "info_status", reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }
                20 -> {
                    internalNotes = strAdapter.fromJson(reader) ?: throw Util.unexpectedNull("internal_notes", "internal_notes", reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }
                21 -> {
                    createdAt = strNullAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 21).inv()
                }
                22 -> {
                    lga = anyNullAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 22).inv()
                }
                23 -> {
                    title = strNullAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 23).inv()
                }
                24 -> {
                    body = strNullAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 24).inv()
                }
                25 -> {
                    context = strNullAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 25).inv()
                }
                26 -> {
                    attribution = strNullAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 26).inv()
                }
                27 -> {
                    format = strNullAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 27).inv()
                }
                28 -> {
                    formatLabel = strNullAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 28).inv()
                }
                29 -> {
                    platform = strNullAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 29).inv()
                }
                30 -> {
                    sourceUrl = strNullAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 30).inv()
                }
                31 -> {
                    imageUrl = strNullAdapter.fromJson(reader)
                    // 1 shl 31 is Int.MIN_VALUE, so its inverse is Int.MAX_VALUE and this clears
                    // the sign bit; mask0 reaches 0 only once all keys 0 to 31 have been seen.
                    mask0 = mask0 and (1 shl 31).inv()
                }
                32 -> {
                    isSummary = boolAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_summary", "is_summary", reader)
                    // Indices 32 and 33 do not fit in mask0's 32 bits, so they use bits 0 and 1 of
                    // mask1.
                    mask1 = mask1 and (1 shl 0).inv()
                }
                33 -> {
                    publishedAt = strNullAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 1).inv()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        // Consumes the closing brace so the reader is left positioned after this object for the
        // caller.
        reader.endObject()
        // -4 is every bit set except 0 and 1, so together with mask0 == 0 this holds only when all
        // 34 keys were present, and no reflection is needed.
        if (mask0 == 0 && mask1 == -4) {
            return CommunityVoiceItem(id, contentType, reporterName, reporterPhone, submittedBy, ward, zone,
                locationDetails, incidentDate, incidentTime, category, lgaName, wardName, whatHappened,
                whoWasInvolved, whyImportant, evidenceImage, evidenceVideo, status, infoStatus, internalNotes,
                createdAt, lga, title, body, context, attribution, format, formatLabel, platform, sourceUrl,
                imageUrl, isSummary, publishedAt)
        }
        // Some properties were absent: go through the synthetic defaults constructor
        val localConstructor: Constructor<CommunityVoiceItem> = this.constructorRef
            ?: CommunityVoiceItem::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
                Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, Any::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // The lookup above must list the primary constructor's 34 parameter types in order,
        // followed by two int masks and the DefaultConstructorMarker, or getDeclaredConstructor
        // throws NoSuchMethodException. The arguments here follow the same layout with null in the
        // marker slot, and an exception thrown inside the constructor surfaces wrapped in
        // InvocationTargetException.
        return localConstructor.newInstance(id, contentType, reporterName, reporterPhone, submittedBy, ward, zone,
            locationDetails, incidentDate, incidentTime, category, lgaName, wardName, whatHappened,
            whoWasInvolved, whyImportant, evidenceImage, evidenceVideo, status, infoStatus, internalNotes,
            createdAt, lga, title, body, context, attribution, format, formatLabel, platform, sourceUrl,
            imageUrl, isSummary, publishedAt, mask0, mask1, null)
    }

    /**
     * Writes all 34 keys on every call, in the same order as options. For nullable properties
     * holding null the adapters write a JSON null, and Moshi's writer drops that name and value
     * when its serializeNulls setting is off.
     */
    override fun toJson(writer: JsonWriter, value: CommunityVoiceItem?) {
        // Refuses a null item outright; the message points callers to nullSafe() when null has to
        // be written.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id"); intAdapter.toJson(writer, value.id)
        writer.name("content_type"); strAdapter.toJson(writer, value.content_type)
        writer.name("reporter_name"); strAdapter.toJson(writer, value.reporter_name)
        writer.name("reporter_phone"); strAdapter.toJson(writer, value.reporter_phone)
        writer.name("submitted_by"); intNullAdapter.toJson(writer, value.submitted_by)
        writer.name("ward"); intNullAdapter.toJson(writer, value.ward)
        writer.name("zone"); intNullAdapter.toJson(writer, value.zone)
        writer.name("location_details"); strAdapter.toJson(writer, value.location_details)
        writer.name("incident_date"); strAdapter.toJson(writer, value.incident_date)
        writer.name("incident_time"); strNullAdapter.toJson(writer, value.incident_time)
        writer.name("category"); strAdapter.toJson(writer, value.category)
        writer.name("lga_name"); strNullAdapter.toJson(writer, value.lga_name)
        writer.name("ward_name"); strNullAdapter.toJson(writer, value.ward_name)
        writer.name("what_happened"); strAdapter.toJson(writer, value.what_happened)
        writer.name("who_was_involved"); strAdapter.toJson(writer, value.who_was_involved)
        writer.name("why_is_it_important"); strAdapter.toJson(writer, value.why_is_it_important)
        writer.name("evidence_image"); strNullAdapter.toJson(writer, value.evidence_image)
        writer.name("evidence_video"); strNullAdapter.toJson(writer, value.evidence_video)
        writer.name("status"); strAdapter.toJson(writer, value.status)
        writer.name("info_status"); strAdapter.toJson(writer, value.info_status)
        writer.name("internal_notes"); strAdapter.toJson(writer, value.internal_notes)
        writer.name("created_at"); strNullAdapter.toJson(writer, value.created_at)
        // Moshi's Object adapter picks the adapter for lga from the runtime class of its value.
        writer.name("lga"); anyNullAdapter.toJson(writer, value.lga)
        writer.name("title"); strNullAdapter.toJson(writer, value.title)
        writer.name("body"); strNullAdapter.toJson(writer, value.body)
        writer.name("context"); strNullAdapter.toJson(writer, value.context)
        writer.name("attribution"); strNullAdapter.toJson(writer, value.attribution)
        writer.name("format"); strNullAdapter.toJson(writer, value.format)
        writer.name("format_label"); strNullAdapter.toJson(writer, value.format_label)
        writer.name("platform"); strNullAdapter.toJson(writer, value.platform)
        writer.name("source_url"); strNullAdapter.toJson(writer, value.source_url)
        writer.name("image_url"); strNullAdapter.toJson(writer, value.image_url)
        writer.name("is_summary"); boolAdapter.toJson(writer, value.is_summary)
        writer.name("published_at"); strNullAdapter.toJson(writer, value.published_at)
        writer.endObject()
    }

    /**
     * Only a label for this adapter; it plays no part in reading or writing.
     */
    override fun toString(): String = "GeneratedJsonAdapter(CommunityVoiceItem)"
}
