/*
 * Maps a JSON object with twenty-two snake_case keys to a CommunityReport and back, using Moshi.
 * fromJson walks the object once and sends each key through a fixed options table to a delegate
 * adapter for its type. It records which keys it saw in a bit mask. After the loop, that mask
 * decides between calling the primary constructor and making a reflective call to the
 * default-arguments constructor, which is looked up once and cached on the instance. toJson writes
 * every property back under the same keys, and both directions share the delegate adapters created
 * from the supplied Moshi.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only to obtain the delegate adapters in the field initializers; it is
 * not kept.
 */
class CommunityReportJsonAdapter(moshi: Moshi) : JsonAdapter<CommunityReport>() {

    @Volatile
    private var constructorRef: Constructor<CommunityReport>? = null

    /**
     * The order of these names is the contract with fromJson: selectName returns a name's position
     * here, so index 0 is "id" and 21 is "created_at". The when branches and the mask bits must be
     * renumbered together if a key is added, removed or moved.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "reporter_name", "reporter_phone", "submitted_by",
        "ward", "lga", "zone", "location_details",
        "incident_date", "incident_time", "category",
        "lga_name", "ward_name",
        "what_happened", "who_was_involved", "why_is_it_important",
        "evidence_image", "evidence_video",
        "status", "info_status", "internal_notes", "created_at"
    )

    /**
     * Int::class.java is the primitive int type, used for id, which is read and written as a
     * non-null Int.
     */
    private val intAdapter:         JsonAdapter<Int>    = moshi.adapter(Int::class.java, emptySet(), "id")
    private val stringAdapter:      JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "reporter_name")
    /**
     * Int::class.javaObjectType is the boxed Integer, so this adapter can carry null for
     * submitted_by, ward, lga and zone.
     */
    private val nullableIntAdapter: JsonAdapter<Int?>   = moshi.adapter(Int::class.javaObjectType, emptySet(), "submitted_by")
    // Nullable String for fields that may be null in JSON
    private val nullableStrAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "incident_time")

    /**
     * A required key that arrives as JSON null raises Util.unexpectedNull at once, naming the key
     * and the reader's path. Nullable keys store whatever the delegate returns. A key that is
     * absent is not an error here; it is left to the constructor's defaults.
     */
    override fun fromJson(reader: JsonReader): CommunityReport {
        // This is a primitive local, so it needs a placeholder; 0 is only passed on when the mask
        // bit for id is still set, which marks the key as absent.
        var id: Int = 0
        var reporterName: String? = null
        var reporterPhone: String? = null
        var submittedBy: Int? = null
        var ward: Int? = null
        var lga: Int? = null
        var zone: Int? = null
        var locationDetails: String? = null
        var incidentDate: String? = null
        var incidentTime: String? = null
        var category: String? = null
        var lgaName: String? = null
        var wardName: String? = null
        var whatHappened: String? = null
        var whoWasInvolved: String? = null
        var whyIsItImportant: String? = null
        var evidenceImage: String? = null
        var evidenceVideo: String? = null
        var status: String? = null
        var infoStatus: String? = null
        var internalNotes: String? = null
        var createdAt: String? = null
        // Starts with all 32 bits set, and each key read clears its own bit, bit n for option n. A
        // set bit in the low 22 therefore means that key never appeared. Example: if only "zone"
        // (option 6, bit 0x40) is absent, the final mask is 0xFFC00040.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys yield -1 and are skipped together with their values, so extra fields in
            // the input do not fail parsing. A key that repeats overwrites the earlier value and
            // clears the same bit again.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0  -> { id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader); mask = mask and 0x001.inv() }
                1  -> { reporterName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reporter_name", "reporter_name", reader); mask = mask and 0x002.inv() }
                2  -> { reporterPhone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reporter_phone", "reporter_phone", reader); mask = mask and 0x004.inv() }
                // The nullable branches clear their bit even when the JSON value is null, so an
                // explicit null reaches the constructor instead of being replaced by a default.
                3  -> { submittedBy = nullableIntAdapter.fromJson(reader); mask = mask and 0x008.inv() }
                4  -> { ward = nullableIntAdapter.fromJson(reader); mask = mask and 0x010.inv() }
                5  -> { lga = nullableIntAdapter.fromJson(reader); mask = mask and 0x020.inv() }
                6  -> { zone = nullableIntAdapter.fromJson(reader); mask = mask and 0x040.inv() }
                7  -> { locationDetails = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location_details", "location_details", reader); mask = mask and 0x080.inv() }
                8  -> { incidentDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("incident_date", "incident_date", reader); mask = mask and 0x100.inv() }
                9  -> { incidentTime = nullableStrAdapter.fromJson(reader); mask = mask and 0x200.inv() }
                10 -> { category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category", "category", reader); mask = mask and 0x400.inv() }
                11 -> { lgaName = nullableStrAdapter.fromJson(reader); mask = mask and 0x800.inv() }
                12 -> { wardName = nullableStrAdapter.fromJson(reader); mask = mask and 0x1000.inv() }
                13 -> { whatHappened = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("what_happened", "what_happened", reader); mask = mask and 0x2000.inv() }
                14 -> { whoWasInvolved = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("who_was_involved", "who_was_involved", reader); mask = mask and 0x4000.inv() }
                15 -> { whyIsItImportant = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("why_is_it_important", "why_is_it_important", reader); mask = mask and 0x8000.inv() }
                16 -> { evidenceImage = nullableStrAdapter.fromJson(reader); mask = mask and 0x10000.inv() }
                17 -> { evidenceVideo = nullableStrAdapter.fromJson(reader); mask = mask and 0x20000.inv() }
                18 -> { status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader); mask = mask and 0x40000.inv() }
                19 -> { infoStatus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("info_status", "info_status", reader); mask = mask and 0x80000.inv() }
                20 -> { internalNotes = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("internal_notes", "internal_notes", reader); mask = mask and 0x100000.inv() }
                21 -> { createdAt = nullableStrAdapter.fromJson(reader); mask = mask and 0x200000.inv() }
            }
        }
        reader.endObject()

        // Every field was present: call the primary constructor directly
        if (mask == 0xffc00000.toInt()) {
            // With all 22 low bits cleared, the mask equals 0xFFC00000, with bits 22 to 31 still
            // set. Every required string has then passed its null check, so these casts cannot
            // fail and no reflection is needed.
            return CommunityReport(
                id, reporterName as String, reporterPhone as String, submittedBy, ward, lga, zone,
                locationDetails as String, incidentDate as String, incidentTime, category as String, lgaName, wardName,
                whatHappened as String, whoWasInvolved as String, whyIsItImportant as String,
                evidenceImage, evidenceVideo, status as String, infoStatus as String, internalNotes as String, createdAt
            )
        }

        // Some fields missing: use the synthetic default-arguments constructor, cached after first lookup
        val constructor: Constructor<CommunityReport> = this.constructorRef ?: CommunityReport::class.java.getDeclaredConstructor(
            Int::class.java,        // id
            String::class.java,     // reporter_name
            String::class.java,     // reporter_phone
            Int::class.javaObjectType,    // submitted_by
            Int::class.javaObjectType,    // ward
            Int::class.javaObjectType,    // lga
            Int::class.javaObjectType,    // zone
            String::class.java,     // location_details
            String::class.java,     // incident_date
            String::class.java,     // incident_time
            String::class.java,     // category
            String::class.java,     // lga_name
            String::class.java,     // ward_name
            String::class.java,     // what_happened
            String::class.java,     // who_was_involved
            String::class.java,     // why_is_it_important
            String::class.java,     // evidence_image
            String::class.java,     // evidence_video
            String::class.java,     // status
            String::class.java,     // info_status
            String::class.java,     // internal_notes
            String::class.java,     // created_at
            Int::class.java,        // mask
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // The lookup expects the Kotlin default-arguments constructor: the 22 property parameters,
        // then the int mask, then a marker parameter. Each set bit tells it to use the declared
        // default for that parameter, so the placeholder 0 or null passed for a missing key is
        // ignored; the trailing null fills the marker slot. If no such constructor exists,
        // getDeclaredConstructor throws NoSuchMethodException.
        return constructor.newInstance(
            id, reporterName, reporterPhone, submittedBy, ward, lga, zone,
            locationDetails, incidentDate, incidentTime, category, lgaName, wardName,
            whatHappened, whoWasInvolved, whyIsItImportant,
            evidenceImage, evidenceVideo, status, infoStatus, internalNotes, createdAt,
            mask, null
        )
    }

    /**
     * Writes all 22 keys in the same order as the options table, whatever the values, so output
     * never omits a key. Nullable properties go through the nullable delegates, and required ones
     * through the plain ones.
     */
    override fun toJson(writer: JsonWriter, value_: CommunityReport?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id");               intAdapter.toJson(writer, value_.id)
        writer.name("reporter_name");    stringAdapter.toJson(writer, value_.reporter_name)
        writer.name("reporter_phone");   stringAdapter.toJson(writer, value_.reporter_phone)
        writer.name("submitted_by");     nullableIntAdapter.toJson(writer, value_.submitted_by)
        writer.name("ward");             nullableIntAdapter.toJson(writer, value_.ward)
        writer.name("lga");              nullableIntAdapter.toJson(writer, value_.lga)
        writer.name("zone");             nullableIntAdapter.toJson(writer, value_.zone)
        writer.name("location_details"); stringAdapter.toJson(writer, value_.location_details)
        writer.name("incident_date");    stringAdapter.toJson(writer, value_.incident_date)
        writer.name("incident_time");    nullableStrAdapter.toJson(writer, value_.incident_time)
        writer.name("category");         stringAdapter.toJson(writer, value_.category)
        writer.name("lga_name");         nullableStrAdapter.toJson(writer, value_.lga_name)
        writer.name("ward_name");        nullableStrAdapter.toJson(writer, value_.ward_name)
        writer.name("what_happened");    stringAdapter.toJson(writer, value_.what_happened)
        writer.name("who_was_involved"); stringAdapter.toJson(writer, value_.who_was_involved)
        writer.name("why_is_it_important"); stringAdapter.toJson(writer, value_.why_is_it_important)
        writer.name("evidence_image");   nullableStrAdapter.toJson(writer, value_.evidence_image)
        writer.name("evidence_video");   nullableStrAdapter.toJson(writer, value_.evidence_video)
        writer.name("status");           stringAdapter.toJson(writer, value_.status)
        writer.name("info_status");      stringAdapter.toJson(writer, value_.info_status)
        writer.name("internal_notes");   stringAdapter.toJson(writer, value_.internal_notes)
        writer.name("created_at");       nullableStrAdapter.toJson(writer, value_.created_at)
        writer.endObject()
    }

    /**
     * A fixed label for logging and debugging; it reads no state.
     */
    override fun toString(): String = "GeneratedJsonAdapter(CommunityReport)"
}
