/*
 * Converts IntelOverview objects to and from JSON objects with Moshi, mapping thirty snake_case
 * keys onto the class's thirty constructor parameters in one fixed order. fromJson reads keys in
 * any order through a prebuilt name table and hands each value to a per-type adapter built once in
 * the constructor. While reading, it records in a bitmask which keys arrived. If every key was
 * present it calls the ordinary constructor; otherwise it passes the mask to Kotlin's defaults
 * constructor, found by reflection and cached, so absent keys take the class's declared defaults.
 * toJson writes all thirty keys back in the same order, and the cached constructor is the only
 * mutable state.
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
 * Every nested adapter is requested from the given Moshi instance once, at construction; the
 * instance itself is not kept afterwards.
 */
class IntelOverviewJsonAdapter(moshi: Moshi) : JsonAdapter<IntelOverview>() {
    /**
     * Each name's index in this table is the branch number that selectName returns in fromJson,
     * and it is also the mask bit that branch clears, so "runs_total" at index 2 clears bit 0x4.
     * Adding, removing or reordering a name means changing the when branches, the bit constants,
     * both constructor argument lists and toJson together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cycle_health",
        "collection_enabled", "runs_total", "sources_total", "sources_enabled", "sources_failing",
        "lga_count", "district_count", "community_count", "pending_aliases", "category_count",
        "raw_items_total", "relevant_items", "unprocessed_items", "cluster_total",
        "my_unread_alerts", "latest_briefing", "project_total", "project_reported_abandoned",
        "project_verified_abandoned", "pending_candidates", "my_field_reports",
        "field_reports_total", "article_location_total", "map_totals", "capabilities",
        "restricted_units", "open_incidents", "desk_counts", "desk_waiting")

    /**
     * Nullable adapter, so a JSON null for cycle_health yields a null value rather than an error.
     */
    private val nullableCycleHealthAdapter: JsonAdapter<CycleHealth?> =
        moshi.adapter(CycleHealth::class.java, emptySet(), "cycle_health")

    /**
     * Requested with the primitive boolean type; a JSON null read here comes back as null, and
     * fromJson turns it into an unexpectedNull error.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "collection_enabled")

    /**
     * This one adapter serves every non-null Int key, not only runs_total; as with the boolean, a
     * JSON null it returns is rejected in fromJson.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "runs_total")

    /**
     * Requested with the boxed Integer type so JSON null is accepted; shared by latest_briefing,
     * restricted_units, open_incidents and desk_waiting.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "latest_briefing")

    private val nullableTrackingTotalsAdapter: JsonAdapter<TrackingTotals?> =
        moshi.adapter(TrackingTotals::class.java, emptySet(), "map_totals")

    /**
     * A JSON null read through this adapter for capabilities is rejected in fromJson with
     * unexpectedNull.
     */
    private val intelCapabilitiesAdapter: JsonAdapter<IntelCapabilities> =
        moshi.adapter(IntelCapabilities::class.java, emptySet(), "capabilities")

    /**
     * Built from a parameterized Map<String, Integer> type, so the map's keys are read as strings
     * and its values as boxed integers.
     */
    private val mapOfStringIntAdapter: JsonAdapter<Map<String, Int>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Int::class.javaObjectType), emptySet(), "desk_counts")

    @Volatile
    private var constructorRef: Constructor<IntelOverview>? = null

    /**
     * The builder's initial capacity of 35 matches the length of the fixed label, so it never
     * grows.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("IntelOverview").append(')')
    }

    /**
     * Reads one JSON object into an IntelOverview. Unknown keys are skipped, and a repeated key
     * overwrites the earlier value. A JSON null for any non-null field throws a JsonDataException
     * from Util.unexpectedNull, naming the field and the reader's path. Input that is not an
     * object fails at beginObject.
     */
    override fun fromJson(reader: JsonReader): IntelOverview {
        var cycle_health: CycleHealth? = null
        // These starting values are placeholders. When a key is absent, its placeholder is still
        // passed to the defaults constructor, but its mask bit is still set there. They must be
        // non-null for the Int and Boolean fields, because reflection unboxes them into primitive
        // parameters.
        var collection_enabled: Boolean? = false
        var runs_total: Int? = 0
        var sources_total: Int? = 0
        var sources_enabled: Int? = 0
        var sources_failing: Int? = 0
        var lga_count: Int? = 0
        var district_count: Int? = 0
        var community_count: Int? = 0
        var pending_aliases: Int? = 0
        var category_count: Int? = 0
        var raw_items_total: Int? = 0
        var relevant_items: Int? = 0
        var unprocessed_items: Int? = 0
        var cluster_total: Int? = 0
        var my_unread_alerts: Int? = 0
        var latest_briefing: Int? = null
        var project_total: Int? = 0
        var project_reported_abandoned: Int? = 0
        var project_verified_abandoned: Int? = 0
        var pending_candidates: Int? = 0
        var my_field_reports: Int? = 0
        var field_reports_total: Int? = 0
        var article_location_total: Int? = 0
        var map_totals: TrackingTotals? = null
        var capabilities: IntelCapabilities? = null
        var restricted_units: Int? = null
        var open_incidents: Int? = null
        var desk_counts: Map<String, Int>? = null
        var desk_waiting: Int? = null
        // Starts with all 32 bits set, and reading the key at option index n clears bit n. Bits 30
        // and 31 are never cleared, so after all thirty keys the mask equals 0xc0000000.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of a name found in options. For a name not in the table
            // it returns -1 without consuming the name, which is why the -1 branch calls skipName.
            when (reader.selectName(options)) {
                0 -> {
                    // cycle_health
                    cycle_health = nullableCycleHealthAdapter.fromJson(reader)
                    // The bit is cleared whenever the key appears, even with a null value, so an
                    // explicit null is passed on as null rather than falling back to a default.
                    mask = mask and 0x1u.inv().toInt()
                }
                1 -> {
                    // collection_enabled
                    collection_enabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("collection_enabled", "collection_enabled",
                            reader)
                    mask = mask and 0x2u.inv().toInt()
                }
                2 -> {
                    // runs_total
                    runs_total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "runs_total", "runs_total", reader)
                    // Example: an object holding only "runs_total": 7 leaves mask = -1 and ~0x4 =
                    // 0xfffffffb. That fails the equality test below, so construction goes through
                    // the defaults constructor with 7 for runs_total and defaults everywhere else.
                    mask = mask and 0x4u.inv().toInt()
                }
                3 -> {
                    // sources_total
                    sources_total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "sources_total", "sources_total", reader)
                    mask = mask and 0x8u.inv().toInt()
                }
                4 -> {
                    // sources_enabled
                    sources_enabled = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "sources_enabled", "sources_enabled", reader)
                    mask = mask and 0x10u.inv().toInt()
                }
                5 -> {
                    // sources_failing
                    sources_failing = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "sources_failing", "sources_failing", reader)
                    mask = mask and 0x20u.inv().toInt()
                }
                6 -> {
                    // lga_count
                    lga_count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lga_count", "lga_count", reader)
                    mask = mask and 0x40u.inv().toInt()
                }
                7 -> {
                    // district_count
                    district_count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "district_count", "district_count", reader)
                    mask = mask and 0x80u.inv().toInt()
                }
                8 -> {
                    // community_count
                    community_count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "community_count", "community_count", reader)
                    mask = mask and 0x100u.inv().toInt()
                }
                9 -> {
                    // pending_aliases
                    pending_aliases = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "pending_aliases", "pending_aliases", reader)
                    mask = mask and 0x200u.inv().toInt()
                }
                10 -> {
                    // category_count
                    category_count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "category_count", "category_count", reader)
                    mask = mask and 0x400u.inv().toInt()
                }
                11 -> {
                    // raw_items_total
                    raw_items_total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "raw_items_total", "raw_items_total", reader)
                    mask = mask and 0x800u.inv().toInt()
                }
                12 -> {
                    // relevant_items
                    relevant_items = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "relevant_items", "relevant_items", reader)
                    mask = mask and 0x1000u.inv().toInt()
                }
                13 -> {
                    // unprocessed_items
                    unprocessed_items = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "unprocessed_items", "unprocessed_items", reader)
                    mask = mask and 0x2000u.inv().toInt()
                }
                14 -> {
                    // cluster_total
                    cluster_total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "cluster_total", "cluster_total", reader)
                    mask = mask and 0x4000u.inv().toInt()
                }
                15 -> {
                    // my_unread_alerts
                    my_unread_alerts = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "my_unread_alerts", "my_unread_alerts", reader)
                    mask = mask and 0x8000u.inv().toInt()
                }
                16 -> {
                    // latest_briefing
                    latest_briefing = nullableIntAdapter.fromJson(reader)
                    // As with cycle_health, an explicit null clears the bit, so latest_briefing
                    // becomes null rather than its declared default.
                    mask = mask and 0x10000u.inv().toInt()
                }
                17 -> {
                    // project_total
                    project_total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "project_total", "project_total", reader)
                    mask = mask and 0x20000u.inv().toInt()
                }
                18 -> {
                    // project_reported_abandoned
                    project_reported_abandoned = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("project_reported_abandoned",
                            "project_reported_abandoned", reader)
                    mask = mask and 0x40000u.inv().toInt()
                }
                19 -> {
                    // project_verified_abandoned
                    project_verified_abandoned = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("project_verified_abandoned",
                            "project_verified_abandoned", reader)
                    mask = mask and 0x80000u.inv().toInt()
                }
                20 -> {
                    // pending_candidates
                    pending_candidates = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "pending_candidates", "pending_candidates", reader)
                    mask = mask and 0x100000u.inv().toInt()
                }
                21 -> {
                    // my_field_reports
                    my_field_reports = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "my_field_reports", "my_field_reports", reader)
                    mask = mask and 0x200000u.inv().toInt()
                }
                22 -> {
                    // field_reports_total
                    field_reports_total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "field_reports_total", "field_reports_total", reader)
                    mask = mask and 0x400000u.inv().toInt()
                }
                23 -> {
                    // article_location_total
                    article_location_total = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("article_location_total",
                            "article_location_total", reader)
                    mask = mask and 0x800000u.inv().toInt()
                }
                24 -> {
                    // map_totals
                    map_totals = nullableTrackingTotalsAdapter.fromJson(reader)
                    mask = mask and 0x1000000u.inv().toInt()
                }
                25 -> {
                    // capabilities
                    capabilities = intelCapabilitiesAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("capabilities", "capabilities", reader)
                    // capabilities and desk_counts start as null locals; if their keys are
                    // missing, that null reaches the defaults constructor with the matching bit
                    // still set in the mask.
                    mask = mask and 0x2000000u.inv().toInt()
                }
                26 -> {
                    // restricted_units
                    restricted_units = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x4000000u.inv().toInt()
                }
                27 -> {
                    // open_incidents
                    open_incidents = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x8000000u.inv().toInt()
                }
                28 -> {
                    // desk_counts
                    desk_counts = mapOfStringIntAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("desk_counts", "desk_counts", reader)
                    // A JSON null for the whole map throws here, while the map's entries are read
                    // by the parameterized map adapter.
                    mask = mask and 0x10000000u.inv().toInt()
                }
                29 -> {
                    // desk_waiting
                    desk_waiting = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x20000000u.inv().toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName already discarded the unmatched name. skipValue discards its whole
                    // value, including any nested object or array, so unknown keys never touch the
                    // mask or any local.
                    reader.skipValue()
                }
            }
        }
        // Reached only after hasNext reports no more names; it consumes the closing brace of the
        // object.
        reader.endObject()
        // Equality holds only when bits 0 to 29 are all cleared, meaning every key appeared at
        // least once. In that case each non-null local holds either a read value or a non-null
        // placeholder, and the !! operators and casts in the direct call cannot fail.
        if (mask == 0xc0000000u.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return IntelOverview(
                /* cycle_health = */ cycle_health,
                /* collection_enabled = */ collection_enabled!!,
                /* runs_total = */ runs_total!!,
                /* sources_total = */ sources_total!!,
                /* sources_enabled = */ sources_enabled!!,
                /* sources_failing = */ sources_failing!!,
                /* lga_count = */ lga_count!!,
                /* district_count = */ district_count!!,
                /* community_count = */ community_count!!,
                /* pending_aliases = */ pending_aliases!!,
                /* category_count = */ category_count!!,
                /* raw_items_total = */ raw_items_total!!,
                /* relevant_items = */ relevant_items!!,
                /* unprocessed_items = */ unprocessed_items!!,
                /* cluster_total = */ cluster_total!!,
                /* my_unread_alerts = */ my_unread_alerts!!,
                /* latest_briefing = */ latest_briefing,
                /* project_total = */ project_total!!,
                /* project_reported_abandoned = */ project_reported_abandoned!!,
                /* project_verified_abandoned = */ project_verified_abandoned!!,
                /* pending_candidates = */ pending_candidates!!,
                /* my_field_reports = */ my_field_reports!!,
                /* field_reports_total = */ field_reports_total!!,
                /* article_location_total = */ article_location_total!!,
                /* map_totals = */ map_totals,
                /* capabilities = */ capabilities as IntelCapabilities,
                /* restricted_units = */ restricted_units,
                /* open_incidents = */ open_incidents,
                /* desk_counts = */ desk_counts as Map<String, Int>,
                /* desk_waiting = */ desk_waiting
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<IntelOverview> = this.constructorRef ?:
                IntelOverview::class.java.getDeclaredConstructor(CycleHealth::class.java,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaObjectType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, TrackingTotals::class.java,
                    IntelCapabilities::class.java, Int::class.javaObjectType,
                    Int::class.javaObjectType, Map::class.java, Int::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The mask follows the thirty values so the defaults constructor knows which arguments
            // to replace with declared defaults, and the trailing null fills the
            // DefaultConstructorMarker slot. The type list in the lookup above must match the
            // primary constructor's parameters in order, followed by the Int mask and the marker.
            // A mismatch throws NoSuchMethodException on the first call that takes this path.
            return localConstructor.newInstance(
                cycle_health,
                collection_enabled,
                runs_total,
                sources_total,
                sources_enabled,
                sources_failing,
                lga_count,
                district_count,
                community_count,
                pending_aliases,
                category_count,
                raw_items_total,
                relevant_items,
                unprocessed_items,
                cluster_total,
                my_unread_alerts,
                latest_briefing,
                project_total,
                project_reported_abandoned,
                project_verified_abandoned,
                pending_candidates,
                my_field_reports,
                field_reports_total,
                article_location_total,
                map_totals,
                capabilities,
                restricted_units,
                open_incidents,
                desk_counts,
                desk_waiting,
                mask,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: IntelOverview?) {
        // Writes every field as one JSON object in the same key order as options; a null value is
        // refused with a message pointing to nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cycle_health")
        // Nullable fields go through their nullable adapters, and whether a null then appears in
        // the output depends on the writer's serializeNulls setting.
        nullableCycleHealthAdapter.toJson(writer, value_.cycle_health)
        writer.name("collection_enabled")
        booleanAdapter.toJson(writer, value_.collection_enabled)
        writer.name("runs_total")
        intAdapter.toJson(writer, value_.runs_total)
        writer.name("sources_total")
        intAdapter.toJson(writer, value_.sources_total)
        writer.name("sources_enabled")
        intAdapter.toJson(writer, value_.sources_enabled)
        writer.name("sources_failing")
        intAdapter.toJson(writer, value_.sources_failing)
        writer.name("lga_count")
        intAdapter.toJson(writer, value_.lga_count)
        writer.name("district_count")
        intAdapter.toJson(writer, value_.district_count)
        writer.name("community_count")
        intAdapter.toJson(writer, value_.community_count)
        writer.name("pending_aliases")
        intAdapter.toJson(writer, value_.pending_aliases)
        writer.name("category_count")
        intAdapter.toJson(writer, value_.category_count)
        writer.name("raw_items_total")
        intAdapter.toJson(writer, value_.raw_items_total)
        writer.name("relevant_items")
        intAdapter.toJson(writer, value_.relevant_items)
        writer.name("unprocessed_items")
        intAdapter.toJson(writer, value_.unprocessed_items)
        writer.name("cluster_total")
        intAdapter.toJson(writer, value_.cluster_total)
        writer.name("my_unread_alerts")
        intAdapter.toJson(writer, value_.my_unread_alerts)
        writer.name("latest_briefing")
        nullableIntAdapter.toJson(writer, value_.latest_briefing)
        writer.name("project_total")
        intAdapter.toJson(writer, value_.project_total)
        writer.name("project_reported_abandoned")
        intAdapter.toJson(writer, value_.project_reported_abandoned)
        writer.name("project_verified_abandoned")
        intAdapter.toJson(writer, value_.project_verified_abandoned)
        writer.name("pending_candidates")
        intAdapter.toJson(writer, value_.pending_candidates)
        writer.name("my_field_reports")
        intAdapter.toJson(writer, value_.my_field_reports)
        writer.name("field_reports_total")
        intAdapter.toJson(writer, value_.field_reports_total)
        writer.name("article_location_total")
        intAdapter.toJson(writer, value_.article_location_total)
        writer.name("map_totals")
        nullableTrackingTotalsAdapter.toJson(writer, value_.map_totals)
        writer.name("capabilities")
        intelCapabilitiesAdapter.toJson(writer, value_.capabilities)
        writer.name("restricted_units")
        nullableIntAdapter.toJson(writer, value_.restricted_units)
        writer.name("open_incidents")
        nullableIntAdapter.toJson(writer, value_.open_incidents)
        writer.name("desk_counts")
        // The map is written as a nested JSON object whose names are the map's String keys.
        mapOfStringIntAdapter.toJson(writer, value_.desk_counts)
        writer.name("desk_waiting")
        nullableIntAdapter.toJson(writer, value_.desk_waiting)
        // If the writer dropped any null values, reading this output back leaves those bits set in
        // fromJson. That sends it down the defaults path, where those fields get their declared
        // defaults instead of null.
        writer.endObject()
    }
}
