/*
 * Converts StoryDeskDetail objects to and from JSON objects with thirteen snake_case keys, handing
 * each value to a child adapter taken from the Moshi instance at construction. fromJson walks the
 * object once and matches each key against options by position. It stores the decoded value in a
 * local and clears that key's bit in a mask. Afterwards the mask decides between the public
 * constructor, used when every key was read, and a cached synthetic defaults constructor that lets
 * absent keys take their declared defaults. toJson writes all thirteen keys in options order, and
 * the only mutable state is the cached constructor.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StoryDeskDetailJsonAdapter(moshi: Moshi) : JsonAdapter<StoryDeskDetail>() {
    /**
     * selectName returns a key's position in this list, so position k must match branch k in
     * fromJson and bit 1 shl k in mask0; adding or reordering a key means changing these together
     * with the 0xffffe000 check and both constructor parameter lists.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("article",
        "profile",
        "signal_missing_evidence",
        "consent_block_reason",
        "consent_records_on_file",
        "claims",
        "evidence",
        "updates",
        "corrections",
        "verification_events",
        "audit_entries",
        "can_publish_updates",
        "can_redact")

    /**
     * Nullable, so an explicit JSON null for article is stored without error, unlike the non-null
     * fields further down.
     */
    private val nullableStoryDeskArticleAdapter: JsonAdapter<StoryDeskArticle?> =
        moshi.adapter(StoryDeskArticle::class.java, emptySet(), "article")

    private val nullableStoryProfileDtoAdapter: JsonAdapter<StoryProfileDto?> =
        moshi.adapter(StoryProfileDto::class.java, emptySet(), "profile")

    /**
     * Also reused for can_publish_updates and can_redact, since all three need a Boolean adapter
     * with no qualifier annotations; the name passed is that of the first field it serves.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "signal_missing_evidence")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "consent_block_reason")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "consent_records_on_file")

    /**
     * Each list adapter is built with Types.newParameterizedType so the element type survives
     * erasure, while the synthetic constructor lookup below only needs raw List for these
     * parameters.
     */
    private val listOfStoryClaimAdapter: JsonAdapter<List<StoryClaim>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, StoryClaim::class.java),
            emptySet(), "claims")

    private val listOfStoryEvidenceAdapter: JsonAdapter<List<StoryEvidence>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, StoryEvidence::class.java),
            emptySet(), "evidence")

    private val listOfStoryUpdateItemAdapter: JsonAdapter<List<StoryUpdateItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, StoryUpdateItem::class.java),
            emptySet(), "updates")

    private val listOfStoryCorrectionAdapter: JsonAdapter<List<StoryCorrection>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, StoryCorrection::class.java),
            emptySet(), "corrections")

    private val listOfVerificationEventAdapter: JsonAdapter<List<VerificationEvent>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, VerificationEvent::class.java),
            emptySet(), "verification_events")

    private val listOfStaffAuditEntryAdapter: JsonAdapter<List<StaffAuditEntry>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, StaffAuditEntry::class.java),
            emptySet(), "audit_entries")

    @Volatile
    private var constructorRef: Constructor<StoryDeskDetail>? = null

    override fun toString(): String = "GeneratedJsonAdapter(StoryDeskDetail)"

    /**
     * Missing keys are not an error here and are left to the constructor defaults; a non-nullable
     * key holding JSON null throws through unexpectedNull.
     */
    override fun fromJson(reader: JsonReader): StoryDeskDetail {
        var article: StoryDeskArticle? = null
        var profile: StoryProfileDto? = null
        // Primitive-backed locals start at false or 0 rather than null because the reflective path
        // passes them to primitive constructor parameters, where null cannot be unboxed; while
        // their bit is still set the constructor ignores this value and applies the declared
        // default.
        var signalMissingEvidence: Boolean? = false
        var consentBlockReason: String? = null
        var consentRecordsOnFile: Int? = 0
        var claims: List<StoryClaim>? = null
        var evidence: List<StoryEvidence>? = null
        var updates: List<StoryUpdateItem>? = null
        var corrections: List<StoryCorrection>? = null
        var verificationEvents: List<VerificationEvent>? = null
        var auditEntries: List<StaffAuditEntry>? = null
        var canPublishUpdates: Boolean? = false
        var canRedact: Boolean? = false
        // -1 has every bit set, and reading a key clears the bit at its options index, so a bit
        // still set means that key never appeared; a repeated key overwrites its local and clears
        // an already clear bit, so the last value wins.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the name is not in options.
            when (reader.selectName(options)) {
                0 -> {
                    article = nullableStoryDeskArticleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0001.inv()
                }
                1 -> {
                    profile = nullableStoryProfileDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0002.inv()
                }
                2 -> {
                    // JSON null here throws instead of falling back to the default, so
                    // "signal_missing_evidence": null fails while leaving the key out succeeds.
                    signalMissingEvidence = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("signal_missing_evidence", 
                            "signal_missing_evidence", reader)
                    mask0 = mask0 and 0x0004.inv()
                }
                3 -> {
                    consentBlockReason = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("consent_block_reason", 
                            "consent_block_reason", reader)
                    mask0 = mask0 and 0x0008.inv()
                }
                4 -> {
                    consentRecordsOnFile = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("consent_records_on_file", 
                            "consent_records_on_file", reader)
                    mask0 = mask0 and 0x0010.inv()
                }
                5 -> {
                    claims = listOfStoryClaimAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("claims", "claims", reader)
                    mask0 = mask0 and 0x0020.inv()
                }
                6 -> {
                    evidence = listOfStoryEvidenceAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("evidence", "evidence", reader)
                    mask0 = mask0 and 0x0040.inv()
                }
                7 -> {
                    updates = listOfStoryUpdateItemAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("updates", "updates", reader)
                    mask0 = mask0 and 0x0080.inv()
                }
                8 -> {
                    corrections = listOfStoryCorrectionAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("corrections", "corrections", reader)
                    mask0 = mask0 and 0x0100.inv()
                }
                9 -> {
                    verificationEvents = listOfVerificationEventAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("verification_events", 
                            "verification_events", reader)
                    mask0 = mask0 and 0x0200.inv()
                }
                10 -> {
                    auditEntries = listOfStaffAuditEntryAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("audit_entries", "audit_entries", reader)
                    mask0 = mask0 and 0x0400.inv()
                }
                11 -> {
                    canPublishUpdates = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("can_publish_updates", 
                            "can_publish_updates", reader)
                    mask0 = mask0 and 0x0800.inv()
                }
                12 -> {
                    canRedact = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("can_redact", "can_redact", reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffe000 is -1 with its low thirteen bits cleared, meaning all thirteen keys were
        // read; a body with only article and claims leaves -1 with just 0x0001 and 0x0020 cleared,
        // 0xffffffde, and takes the reflective branch.
        if (mask0 == 0xffffe000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return StoryDeskDetail(
                article = article,
                profile = profile,
                signal_missing_evidence = signalMissingEvidence as Boolean,
                consent_block_reason = consentBlockReason as String,
                consent_records_on_file = consentRecordsOnFile as Int,
                claims = claims as List<StoryClaim>,
                evidence = evidence as List<StoryEvidence>,
                updates = updates as List<StoryUpdateItem>,
                corrections = corrections as List<StoryCorrection>,
                verification_events = verificationEvents as List<VerificationEvent>,
                audit_entries = auditEntries as List<StaffAuditEntry>,
                can_publish_updates = canPublishUpdates as Boolean,
                can_redact = canRedact as Boolean
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            val localConstructor: Constructor<StoryDeskDetail> =
                this.constructorRef ?:
                    StoryDeskDetail::class.java.getDeclaredConstructor(StoryDeskArticle::class.java,
                        StoryProfileDto::class.java, Boolean::class.javaPrimitiveType, 
                        String::class.java, Int::class.javaPrimitiveType, 
                        List::class.java, List::class.java, List::class.java, List::class.java, 
                        List::class.java, List::class.java, Boolean::class.javaPrimitiveType, 
                        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { constructorRef = it }
            // Arguments follow the declared parameter order, then mask0, whose set bits tell the
            // synthetic constructor which parameters to replace with defaults, then null for the
            // marker slot; unread locals go in as placeholders that those bits override.
            return localConstructor.newInstance(
                article,
                profile,
                signalMissingEvidence,
                consentBlockReason,
                consentRecordsOnFile,
                claims,
                evidence,
                updates,
                corrections,
                verificationEvents,
                auditEntries,
                canPublishUpdates,
                canRedact,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every key in options order, whether or not its value equals a default, so reading the
     * output back clears all thirteen bits and takes the direct constructor path.
     */
    override fun toJson(writer: JsonWriter, value_: StoryDeskDetail?) {
        if (value_ == null) {
            // Only a null top-level value is rejected here; callers that must write null should
            // wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("article")
        // article and profile may be null, and how that is written is left to their nullable
        // adapters and the writer.
        nullableStoryDeskArticleAdapter.toJson(writer, value_.article)
        writer.name("profile")
        nullableStoryProfileDtoAdapter.toJson(writer, value_.profile)
        writer.name("signal_missing_evidence")
        booleanAdapter.toJson(writer, value_.signal_missing_evidence)
        writer.name("consent_block_reason")
        stringAdapter.toJson(writer, value_.consent_block_reason)
        writer.name("consent_records_on_file")
        intAdapter.toJson(writer, value_.consent_records_on_file)
        writer.name("claims")
        listOfStoryClaimAdapter.toJson(writer, value_.claims)
        writer.name("evidence")
        listOfStoryEvidenceAdapter.toJson(writer, value_.evidence)
        writer.name("updates")
        listOfStoryUpdateItemAdapter.toJson(writer, value_.updates)
        writer.name("corrections")
        listOfStoryCorrectionAdapter.toJson(writer, value_.corrections)
        writer.name("verification_events")
        listOfVerificationEventAdapter.toJson(writer, value_.verification_events)
        writer.name("audit_entries")
        listOfStaffAuditEntryAdapter.toJson(writer, value_.audit_entries)
        writer.name("can_publish_updates")
        booleanAdapter.toJson(writer, value_.can_publish_updates)
        writer.name("can_redact")
        booleanAdapter.toJson(writer, value_.can_redact)
        writer.endObject()
    }
}
