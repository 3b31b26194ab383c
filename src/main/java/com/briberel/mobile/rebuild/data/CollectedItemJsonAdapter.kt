/*
 * Reads and writes CollectedItem as a JSON object with Moshi. The adapter fetches one child
 * adapter from Moshi per value type when it is built, and reuses them on every call. fromJson
 * matches each key against a fixed name table, stores the value in a local and clears that key's
 * bit in a mask, so the mask ends up listing the keys that were absent. When no key is absent it
 * calls the primary constructor; otherwise it reflectively calls the default-argument constructor
 * with the mask, caching that constructor across calls. The name table, the when branches, the
 * bits, the reflective parameter list and toJson must all keep the same property order.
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
 * Holds no per-call state apart from the cached constructor, so one instance can serve repeated
 * reads and writes.
 */
class CollectedItemJsonAdapter(moshi: Moshi) : JsonAdapter<CollectedItem>() {

    /**
     * A key's index here is both its when branch in fromJson and the position of its mask bit, so
     * index n clears bit 1 shl n; for example "relevance_manual" is index 15 and clears 0x8000.
     * Reordering this list without updating those branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "title", "summary", "text", "source",
        "original_url", "canonical_url", "published_at", "discovered_at",
        "event_time", "fetch_status", "fetch_status_label", "relevance",
        "relevance_label", "relevance_reasons", "relevance_manual",
        "processed_at", "desk_state", "desk_state_label", "cluster",
        "duplicate_of", "assigned_to", "article", "categories", "locations"
    )

    /**
     * Primitive int type, used only for the required id key.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "id")

    /**
     * Shared by every required string key; a null it returns is turned into an error by the caller
     * rather than by this adapter.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "title")

    private val nullableStaffSourceRefAdapter =
        moshi.adapter<StaffSourceRef>(StaffSourceRef::class.java, emptySet(), "source")

    /**
     * Requests the same String type as stringAdapter; keys read through it keep a JSON null as
     * null instead of failing.
     */
    private val nullableStringAdapter =
        moshi.adapter<String>(String::class.java, emptySet(), "published_at")

    private val listOfRelevanceReasonAdapter =
        moshi.adapter<List<RelevanceReason>>(
            Types.newParameterizedType(List::class.java, RelevanceReason::class.java),
            emptySet(),
            "relevance_reasons"
        )

    private val booleanAdapter =
        moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "relevance_manual")

    /**
     * Boxed Integer type so that cluster, duplicate_of and article can hold a JSON null, unlike
     * the primitive intAdapter.
     */
    private val nullableIntAdapter =
        moshi.adapter<Int>(Int::class.javaObjectType, emptySet(), "cluster")

    private val nullableStaffUserRefAdapter =
        moshi.adapter<StaffUserRef>(StaffUserRef::class.java, emptySet(), "assigned_to")

    private val listOfStaffCategoryRefAdapter =
        moshi.adapter<List<StaffCategoryRef>>(
            Types.newParameterizedType(List::class.java, StaffCategoryRef::class.java),
            emptySet(),
            "categories"
        )

    private val listOfCollectedItemLocationAdapter =
        moshi.adapter<List<CollectedItemLocation>>(
            Types.newParameterizedType(List::class.java, CollectedItemLocation::class.java),
            emptySet(),
            "locations"
        )

    /**
     * Lazily filled with the default-argument constructor on the first read that lacks a key;
     * volatile so other threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<CollectedItem>? = null

    @Suppress("LongMethod")
    override fun fromJson(reader: JsonReader): CollectedItem {
        // id starts at 0 and relevanceManual at false because they are passed to int and boolean
        // constructor parameters, which cannot take null; when their key is absent the mask bit
        // stays set and this placeholder is not used as the value.
        var id: Int? = 0
        var title: String? = null
        var summary: String? = null
        var text: String? = null
        var source: StaffSourceRef? = null
        var originalUrl: String? = null
        var canonicalUrl: String? = null
        var publishedAt: String? = null
        var discoveredAt: String? = null
        var eventTime: String? = null
        var fetchStatus: String? = null
        var fetchStatusLabel: String? = null
        var relevance: String? = null
        var relevanceLabel: String? = null
        var relevanceReasons: List<RelevanceReason>? = null
        var relevanceManual: Boolean? = false
        var processedAt: String? = null
        var deskState: String? = null
        var deskStateLabel: String? = null
        var cluster: Int? = null
        var duplicateOf: Int? = null
        var assignedTo: StaffUserRef? = null
        var article: Int? = null
        var categories: List<StaffCategoryRef>? = null
        var locations: List<CollectedItemLocation>? = null

        // Каждое прочитанное свойство сбрасывает свой бит; оставшиеся биты — свойства со значением по умолчанию.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not listed there. If
            // a key repeats, the later value overwrites the earlier one and the bit is already
            // clear.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null on a required key is reported through Util.unexpectedNull, which
                    // names both the property and the JSON key, and the exception aborts the read.
                    id = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    // Clears bit 0; from here on id counts as supplied, not defaulted.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    summary = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("summary", "summary", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    text = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("text", "text", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    // The bit is cleared even when the value is null, so an explicit null is
                    // passed as null, while a missing key leaves the choice to the constructor's
                    // default.
                    source = nullableStaffSourceRefAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    originalUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("original_url", "original_url", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    canonicalUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("canonical_url", "canonical_url", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    publishedAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    discoveredAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    eventTime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    fetchStatus = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("fetch_status", "fetch_status", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    fetchStatusLabel = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("fetch_status_label", "fetch_status_label", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    relevance = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    relevanceLabel = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    relevanceReasons = listOfRelevanceReasonAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("relevance_reasons", "relevance_reasons", reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    // A null here fails like the other required keys; there is no fallback to the
                    // false placeholder.
                    relevanceManual = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("relevance_manual", "relevance_manual", reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    processedAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    deskState = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("desk_state", "desk_state", reader)
                    mask0 = mask0 and 0x20000.inv()
                }
                18 -> {
                    deskStateLabel = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("desk_state_label", "desk_state_label", reader)
                    mask0 = mask0 and 0x40000.inv()
                }
                19 -> {
                    // JSON null is accepted and still marks cluster as present.
                    cluster = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80000.inv()
                }
                20 -> {
                    duplicateOf = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100000.inv()
                }
                21 -> {
                    assignedTo = nullableStaffUserRefAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200000.inv()
                }
                22 -> {
                    article = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400000.inv()
                }
                23 -> {
                    categories = listOfStaffCategoryRefAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("categories", "categories", reader)
                    mask0 = mask0 and 0x800000.inv()
                }
                24 -> {
                    locations = listOfCollectedItemLocationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("locations", "locations", reader)
                    mask0 = mask0 and 0x1000000.inv()
                }
                -1 -> {
                    // Unknown keys have both name and value consumed, so extra fields in the
                    // payload do not fail the read or shift later keys.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Must run before any constructor call so that the reader is left positioned after this
        // object.
        reader.endObject()

        // Все 25 свойств присутствуют — вызываем основной конструктор.
        if (mask0 == 0xfe000000.toInt()) {
            // Clearing all 25 low bits of -1 leaves exactly 0xFE000000. The casts to non-null
            // types hold because every required branch already threw on null, and reaching this
            // call means every branch ran.
            return CollectedItem(
                id = id as Int,
                title = title as String,
                summary = summary as String,
                text = text as String,
                source = source,
                original_url = originalUrl as String,
                canonical_url = canonicalUrl as String,
                published_at = publishedAt,
                discovered_at = discoveredAt,
                event_time = eventTime,
                fetch_status = fetchStatus as String,
                fetch_status_label = fetchStatusLabel as String,
                relevance = relevance,
                relevance_label = relevanceLabel,
                relevance_reasons = relevanceReasons as List<RelevanceReason>,
                relevance_manual = relevanceManual as Boolean,
                processed_at = processedAt,
                desk_state = deskState as String,
                desk_state_label = deskStateLabel as String,
                cluster = cluster,
                duplicate_of = duplicateOf,
                assigned_to = assignedTo,
                article = article,
                categories = categories as List<StaffCategoryRef>,
                locations = locations as List<CollectedItemLocation>
            )
        }

        // Иначе — синтетический конструктор со значениями по умолчанию для отсутствующих свойств.
        val localConstructor: Constructor<CollectedItem> = this.constructorRef
            ?: CollectedItem::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
                StaffSourceRef::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, List::class.java, Boolean::class.javaPrimitiveType,
                String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
                Int::class.javaObjectType, StaffUserRef::class.java, Int::class.javaObjectType,
                List::class.java, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The reflective parameter list is the primary constructor's 25 types in property order,
        // then an int mask and the marker. Here mask0 tells Kotlin's default-argument constructor
        // which arguments to replace with defaults. For example, if only "cluster" is missing, bit
        // 19 stays set and mask0 is 0xFE080000, so the default replaces the null local. The final
        // null fills the marker parameter. Two threads may both look up the constructor before
        // either stores it; each then uses the constructor it found.
        return localConstructor.newInstance(
            id,
            title,
            summary,
            text,
            source,
            originalUrl,
            canonicalUrl,
            publishedAt,
            discoveredAt,
            eventTime,
            fetchStatus,
            fetchStatusLabel,
            relevance,
            relevanceLabel,
            relevanceReasons,
            relevanceManual,
            processedAt,
            deskState,
            deskStateLabel,
            cluster,
            duplicateOf,
            assignedTo,
            article,
            categories,
            locations,
            mask0,
            null
        )
    }

    /**
     * Refuses a null value outright; callers that need nullable output must use the wrapped form
     * the message mentions.
     */
    override fun toJson(writer: JsonWriter, value_: CollectedItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all 25 keys in the same order as options. Whether a key with a null value
        // actually appears depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("summary")
        stringAdapter.toJson(writer, value_.summary)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("source")
        // A null source goes through the adapter as a JSON null, rather than being dropped here.
        nullableStaffSourceRefAdapter.toJson(writer, value_.source)
        writer.name("original_url")
        stringAdapter.toJson(writer, value_.original_url)
        writer.name("canonical_url")
        stringAdapter.toJson(writer, value_.canonical_url)
        writer.name("published_at")
        nullableStringAdapter.toJson(writer, value_.published_at)
        writer.name("discovered_at")
        nullableStringAdapter.toJson(writer, value_.discovered_at)
        writer.name("event_time")
        nullableStringAdapter.toJson(writer, value_.event_time)
        writer.name("fetch_status")
        stringAdapter.toJson(writer, value_.fetch_status)
        writer.name("fetch_status_label")
        stringAdapter.toJson(writer, value_.fetch_status_label)
        writer.name("relevance")
        nullableStringAdapter.toJson(writer, value_.relevance)
        writer.name("relevance_label")
        nullableStringAdapter.toJson(writer, value_.relevance_label)
        writer.name("relevance_reasons")
        listOfRelevanceReasonAdapter.toJson(writer, value_.relevance_reasons)
        writer.name("relevance_manual")
        booleanAdapter.toJson(writer, value_.relevance_manual)
        writer.name("processed_at")
        nullableStringAdapter.toJson(writer, value_.processed_at)
        writer.name("desk_state")
        stringAdapter.toJson(writer, value_.desk_state)
        writer.name("desk_state_label")
        stringAdapter.toJson(writer, value_.desk_state_label)
        writer.name("cluster")
        nullableIntAdapter.toJson(writer, value_.cluster)
        writer.name("duplicate_of")
        nullableIntAdapter.toJson(writer, value_.duplicate_of)
        writer.name("assigned_to")
        nullableStaffUserRefAdapter.toJson(writer, value_.assigned_to)
        writer.name("article")
        nullableIntAdapter.toJson(writer, value_.article)
        writer.name("categories")
        listOfStaffCategoryRefAdapter.toJson(writer, value_.categories)
        writer.name("locations")
        listOfCollectedItemLocationAdapter.toJson(writer, value_.locations)
        writer.endObject()
    }

    /**
     * The capacity of 35 equals the length of "GeneratedJsonAdapter(CollectedItem)": 21 characters
     * for the prefix, 13 for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(35) {
            append("GeneratedJsonAdapter(").append("CollectedItem").append(')')
        }
}
