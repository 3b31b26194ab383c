/*
 * Turns the JSON object for a promise candidate into a PromiseCandidateDetail and back with Moshi.
 * fromJson walks the object key by key, matching names against the options table, and each matched
 * index decides both which local is filled and which mask bit is cleared. The bit positions, the
 * option order and the when branches must therefore stay aligned. When every key was present the
 * primary constructor is called directly; otherwise a reflectively found defaults constructor
 * receives the mask. toJson writes the same eighteen keys in the same order, reusing the delegate
 * adapters built in the constructor.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [PromiseCandidateDetail]. JSON keys are the snake_case
 * wire names verbatim.
 */
class PromiseCandidateDetailJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PromiseCandidateDetail>() {

    /**
     * Index order here is the contract with fromJson: selectName returns the position of the
     * matched key, which is both the when branch and the mask bit, so inserting a key shifts every
     * later branch, every later bit and the allFieldsSeen constant.
     */
    private val options = JsonReader.Options.of(
        "id",
        "status",
        "status_label",
        "quote",
        "matched_pattern",
        "institution_name",
        "deadline_text",
        "publication",
        "publication_title",
        "cluster",
        "lga",
        "lga_name",
        "promise",
        "decided_by",
        "decided_at",
        "decision_note",
        "created_at",
        "publication_detail",
    )

    /**
     * Delegate adapters are fetched from the shared Moshi instance once per adapter; the non-null
     * Int and String adapters serve required fields, while the nullable ones let an explicit JSON
     * null through as a Kotlin null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "status")
    /**
     * javaObjectType requests the boxed Integer adapter so null can be represented; the primitive
     * Int adapter above is used only for id.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "publication")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "publication_title")
    private val nullableStaffUserRefAdapter: JsonAdapter<StaffUserRef?> =
        moshi.adapter<StaffUserRef?>(StaffUserRef::class.java, emptySet(), "decided_by")
    private val nullableCandidatePublicationDetailAdapter:
        JsonAdapter<CandidatePublicationDetail?> =
        moshi.adapter<CandidatePublicationDetail?>(
            CandidatePublicationDetail::class.java,
            emptySet(),
            "publication_detail",
        )

    @Volatile
    private var constructorRef: Constructor<PromiseCandidateDetail>? = null

    override fun toString(): String = "GeneratedJsonAdapter(PromiseCandidateDetail)"

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): PromiseCandidateDetail {
        // Locals start as null, or 0 for id, so whether a key was present is known only from the
        // mask, not from the value; the required fields are cast out of these nullable holders at
        // construction time.
        var id: Int = 0
        var status: String? = null
        var statusLabel: String? = null
        var quote: String? = null
        var matchedPattern: String? = null
        var institutionName: String? = null
        var deadlineText: String? = null
        var publication: Int? = null
        var publicationTitle: String? = null
        var cluster: Int? = null
        var lga: Int? = null
        var lgaName: String? = null
        var promise: Int? = null
        var decidedBy: StaffUserRef? = null
        var decidedAt: String? = null
        var decisionNote: String? = null
        var createdAt: String? = null
        var publicationDetail: CandidatePublicationDetail? = null

        // Starts with every bit set; bit i is cleared once field i has been
        // read. Remaining set bits mark fields that take their defaults.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options without consuming it, which is why
            // the unknown branch must call skipName before skipValue.
            when (reader.selectName(options)) {
                0 -> {
                    // A required field that is present but JSON null fails here with the exception
                    // built by Util.unexpectedNull, naming the property and the reader's path;
                    // only a key that is wholly absent reaches the defaults path.
                    id = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and (1 shl 0).inv()
                }
                1 -> {
                    status = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "status", reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    statusLabel = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status_label", "status_label", reader)
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    quote = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("quote", "quote", reader)
                    mask = mask and (1 shl 3).inv()
                }
                4 -> {
                    matchedPattern = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("matched_pattern", "matched_pattern", reader)
                    mask = mask and (1 shl 4).inv()
                }
                5 -> {
                    institutionName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("institution_name", "institution_name", reader)
                    mask = mask and (1 shl 5).inv()
                }
                6 -> {
                    deadlineText = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deadline_text", "deadline_text", reader)
                    mask = mask and (1 shl 6).inv()
                }
                7 -> {
                    // For nullable fields an explicit null still clears the bit, so
                    // {"publication": null} yields null rather than the constructor's default for
                    // that property.
                    publication = nullableIntAdapter.fromJson(reader)
                    mask = mask and (1 shl 7).inv()
                }
                8 -> {
                    publicationTitle = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 8).inv()
                }
                9 -> {
                    cluster = nullableIntAdapter.fromJson(reader)
                    mask = mask and (1 shl 9).inv()
                }
                10 -> {
                    lga = nullableIntAdapter.fromJson(reader)
                    mask = mask and (1 shl 10).inv()
                }
                11 -> {
                    lgaName = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 11).inv()
                }
                12 -> {
                    promise = nullableIntAdapter.fromJson(reader)
                    mask = mask and (1 shl 12).inv()
                }
                13 -> {
                    decidedBy = nullableStaffUserRefAdapter.fromJson(reader)
                    mask = mask and (1 shl 13).inv()
                }
                14 -> {
                    decidedAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 14).inv()
                }
                15 -> {
                    // decision_note goes through the non-null String adapter even though its
                    // neighbours decided_by and decided_at are nullable, so a JSON null here is
                    // rejected.
                    decisionNote = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("decision_note", "decision_note", reader)
                    mask = mask and (1 shl 15).inv()
                }
                16 -> {
                    createdAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 16).inv()
                }
                17 -> {
                    publicationDetail = nullableCandidatePublicationDetailAdapter.fromJson(reader)
                    mask = mask and (1 shl 17).inv()
                }
                -1 -> {
                    // Unknown key: skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // A key repeated in the input simply overwrites the earlier value while its bit stays
        // cleared, so the last occurrence wins.
        reader.endObject()

        val allFieldsSeen = -262144 // bits 0..17 cleared
        // Example: a payload lacking only status leaves bit 1 set, so mask is -262144 or 2 =
        // -262142, the equality fails, and construction moves to the defaults path; an empty
        // object leaves mask at -1.
        if (mask == allFieldsSeen) {
            @Suppress("UNCHECKED_CAST")
            return PromiseCandidateDetail(
                id = id,
                status = status as String,
                status_label = statusLabel as String,
                quote = quote as String,
                matched_pattern = matchedPattern as String,
                institution_name = institutionName as String,
                deadline_text = deadlineText as String,
                publication = publication,
                publication_title = publicationTitle,
                cluster = cluster,
                lga = lga,
                lga_name = lgaName,
                promise = promise,
                decided_by = decidedBy,
                decided_at = decidedAt,
                decision_note = decisionNote as String,
                created_at = createdAt,
                publication_detail = publicationDetail,
            )
        }

        // Some key was absent: use the synthetic defaults constructor so the
        // fields flagged in the mask fall back to their default values.
        var ctor = constructorRef
        // The parameter list is the eighteen property types in declaration order, with primitive
        // int for id and boxed Integer for nullable ints, then an int for the mask and the
        // DefaultConstructorMarker type; it must match the class's synthetic Kotlin defaults
        // constructor exactly or the lookup throws NoSuchMethodException.
        if (ctor == null) {
            ctor = PromiseCandidateDetail::class.java.getDeclaredConstructor(
                java.lang.Integer.TYPE,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Integer::class.java,
                String::class.java,
                Integer::class.java,
                Integer::class.java,
                String::class.java,
                Integer::class.java,
                StaffUserRef::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                CandidatePublicationDetail::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        }
        // Arguments follow the same order; fields whose mask bit is still set are passed as null
        // or 0 and replaced by their defaults inside the constructor, and the final null fills the
        // marker slot.
        return ctor.newInstance(
            id, status, statusLabel, quote, matchedPattern, institutionName,
            deadlineText, publication, publicationTitle, cluster, lga, lgaName,
            promise, decidedBy, decidedAt, decisionNote, createdAt,
            publicationDetail, mask, null,
        )
    }

    override fun toJson(writer: JsonWriter, value: PromiseCandidateDetail?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in options order, each name before its value.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("status_label")
        stringAdapter.toJson(writer, value.status_label)
        writer.name("quote")
        stringAdapter.toJson(writer, value.quote)
        writer.name("matched_pattern")
        stringAdapter.toJson(writer, value.matched_pattern)
        writer.name("institution_name")
        stringAdapter.toJson(writer, value.institution_name)
        writer.name("deadline_text")
        stringAdapter.toJson(writer, value.deadline_text)
        writer.name("publication")
        // With a JsonWriter whose serializeNulls is off, a null here drops both the name and the
        // value, so reading the output back leaves that bit set and goes through the defaults
        // constructor.
        nullableIntAdapter.toJson(writer, value.publication)
        writer.name("publication_title")
        nullableStringAdapter.toJson(writer, value.publication_title)
        writer.name("cluster")
        nullableIntAdapter.toJson(writer, value.cluster)
        writer.name("lga")
        nullableIntAdapter.toJson(writer, value.lga)
        writer.name("lga_name")
        nullableStringAdapter.toJson(writer, value.lga_name)
        writer.name("promise")
        nullableIntAdapter.toJson(writer, value.promise)
        writer.name("decided_by")
        nullableStaffUserRefAdapter.toJson(writer, value.decided_by)
        writer.name("decided_at")
        nullableStringAdapter.toJson(writer, value.decided_at)
        writer.name("decision_note")
        stringAdapter.toJson(writer, value.decision_note)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value.created_at)
        writer.name("publication_detail")
        nullableCandidatePublicationDetailAdapter.toJson(writer, value.publication_detail)
        writer.endObject()
    }
}
