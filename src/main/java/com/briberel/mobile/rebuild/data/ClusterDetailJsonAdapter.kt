/*
 * Converts ClusterDetail instances to and from JSON objects with Moshi, using delegate adapters
 * that are looked up once when this adapter is built. Reading matches each key against a fixed
 * name list and decodes its value with the adapter for that type. It also clears that property's
 * bit in a mask, and unknown keys are skipped. With all twenty properties present the primary
 * constructor is called directly; otherwise a reflectively found constructor that takes the mask
 * is cached and called, so Kotlin can apply defaults for parameters whose bits are still set.
 * Writing emits the properties in the same order as the name list.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClusterDetailJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ClusterDetail>() {
    /**
     * Order matters: selectName returns the index of the matched name in this list, and fromJson's
     * when branches and mask bit positions use the same indices, so inserting a name here shifts
     * every branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "ref",
            "title",
            "state",
            "state_label",
            "created_from",
            "desk_state",
            "desk_state_label",
            "category",
            "primary_lga",
            "member_count",
            "earliest",
            "latest",
            "assigned_to",
            "article",
            "merged_into",
            "created_at",
            "updated_at",
            "members",
            "decisions")

    /**
     * Shared by id and member_count; the third argument only names the property for Moshi's error
     * messages, so reusing this adapter under the "id" label does not change how member_count is
     * decoded.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * Non-null String adapter shared by ref, title, state and the label fields; a JSON null for
     * any of them becomes an error in fromJson rather than a stored value.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "ref")

    private val nullableStaffCategoryRefAdapter: JsonAdapter<StaffCategoryRef?> =
            moshi.adapter(StaffCategoryRef::class.java, emptySet(), "category")

    private val nullableStaffLgaRefAdapter: JsonAdapter<StaffLgaRef?> =
            moshi.adapter(StaffLgaRef::class.java, emptySet(), "primary_lga")

    /**
     * Same String type as stringAdapter but declared nullable, so earliest, latest, created_at and
     * updated_at may hold null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "earliest")

    private val nullableStaffUserRefAdapter: JsonAdapter<StaffUserRef?> =
            moshi.adapter(StaffUserRef::class.java, emptySet(), "assigned_to")

    /**
     * javaObjectType selects boxed Integer, so article and merged_into can be null, unlike values
     * read through intAdapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "article")

    /**
     * Types.newParameterizedType builds the List<CollectedItem> type at runtime so Moshi can pick
     * an adapter for the element type, which a plain List class would not carry.
     */
    private val listOfCollectedItemAdapter: JsonAdapter<List<CollectedItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, CollectedItem::class.java),
            emptySet(), "members")

    private val listOfDeskDecisionAdapter: JsonAdapter<List<DeskDecision>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, DeskDecision::class.java),
            emptySet(), "decisions")

    @Volatile
    private var constructorRef: Constructor<ClusterDetail>? = null

    /**
     * Capacity 35 is exactly the output length: 21 characters for "GeneratedJsonAdapter(", 13 for
     * the class name and one for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ClusterDetail").append(')')
    }

    override fun fromJson(reader: JsonReader): ClusterDetail {
        // These 0 and null starting values are placeholders; one reaches a constructor only on the
        // reflective path, where its still-set mask bit marks it as absent.
        var id: Int = 0
        var ref: String? = null
        var title: String? = null
        var state: String? = null
        var stateLabel: String? = null
        var createdFrom: String? = null
        var deskState: String? = null
        var deskStateLabel: String? = null
        var category: StaffCategoryRef? = null
        var primaryLga: StaffLgaRef? = null
        var memberCount: Int = 0
        var earliest: String? = null
        var latest: String? = null
        var assignedTo: StaffUserRef? = null
        var article: Int? = null
        var mergedInto: Int? = null
        var createdAt: String? = null
        var updatedAt: String? = null
        var members: List<CollectedItem>? = null
        var decisions: List<DeskDecision>? = null
        // All 32 bits start set; each property found clears bit n for its options index n, so
        // afterwards a set bit among 0 to 19 means that key never appeared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes nested objects and arrays whole, so an unknown field of
                    // any shape leaves the reader at the next name.
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    ref = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ref", "ref",
                            reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state",
                            "state", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    stateLabel = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("state_label", "state_label", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    createdFrom = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("created_from", "created_from", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    deskState = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("desk_state", "desk_state", reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    deskStateLabel = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("desk_state_label", "desk_state_label", reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    // Nullable references accept JSON null directly, and their bit is still
                    // cleared because the key was present, so an explicit null is passed on rather
                    // than replaced by a default.
                    category = nullableStaffCategoryRefAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    primaryLga = nullableStaffLgaRefAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    // member_count is read as its own non-null Int; nothing here checks it against
                    // the size of the members list.
                    memberCount = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("member_count", "member_count", reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    earliest = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    latest = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    assignedTo = nullableStaffUserRefAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    article = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    mergedInto = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    createdAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    updatedAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    // A JSON null list is rejected, while a missing members key only leaves bit 18
                    // set for the constructor.
                    members = listOfCollectedItemAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("members", "members", reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }
                19 -> {
                    decisions = listOfDeskDecisionAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("decisions", "decisions", reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }
                else -> continue
            }
        }
        reader.endObject()
        // 0xfff00000 has only bits 20 to 31 set, the state after all twenty bits are cleared. For
        // example, with only decisions missing, bit 19 stays set, mask0 is 0xfff80000, and the
        // reflective branch runs. The casts below cannot fail, because each non-null property's
        // branch throws rather than store null.
        if (mask0 == 0xfff00000.toInt()) {
            // Every property was present, so the primary constructor can be used directly
            return ClusterDetail(
                id = id,
                ref = ref as String,
                title = title as String,
                state = state as String,
                state_label = stateLabel as String,
                created_from = createdFrom as String,
                desk_state = deskState as String,
                desk_state_label = deskStateLabel as String,
                category = category,
                primary_lga = primaryLga,
                member_count = memberCount,
                earliest = earliest,
                latest = latest,
                assigned_to = assignedTo,
                article = article,
                merged_into = mergedInto,
                created_at = createdAt,
                updated_at = updatedAt,
                members = members as List<CollectedItem>,
                decisions = decisions as List<DeskDecision>
            )
        } else {
            // The parameter list mirrors the primary constructor, followed by the Int mask and
            // DefaultConstructorMarker that Kotlin adds for default arguments. Int::class.java and
            // javaPrimitiveType both give primitive int, while javaObjectType gives Integer for
            // article and merged_into. Any change to ClusterDetail's parameter types or order must
            // be repeated here, or the lookup throws NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ClusterDetail> = this.constructorRef ?:
                    ClusterDetail::class.java.getDeclaredConstructor(Int::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    StaffCategoryRef::class.java, StaffLgaRef::class.java,
                    Int::class.javaPrimitiveType, String::class.java, String::class.java,
                    StaffUserRef::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                    String::class.java, String::class.java, List::class.java, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Arguments follow the looked-up signature's order, and the final null fills the
            // marker slot; reflection wraps any exception thrown inside the constructor in
            // InvocationTargetException.
            return localConstructor.newInstance(
                id,
                ref,
                title,
                state,
                stateLabel,
                createdFrom,
                deskState,
                deskStateLabel,
                category,
                primaryLga,
                memberCount,
                earliest,
                latest,
                assignedTo,
                article,
                mergedInto,
                createdAt,
                updatedAt,
                members,
                decisions,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Writes the twenty properties in the same order as options, handing nullable ones to their
     * nullable adapters; how a null value ends up in the output is left to those adapters and the
     * writer.
     */
    override fun toJson(writer: JsonWriter, value_: ClusterDetail?) {
        if (value_ == null) {
            // A null top-level value is rejected here; wrapping this adapter with nullSafe() lets
            // the wrapper write JSON null instead of calling this method.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("ref")
        stringAdapter.toJson(writer, value_.ref)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("state")
        stringAdapter.toJson(writer, value_.state)
        writer.name("state_label")
        stringAdapter.toJson(writer, value_.state_label)
        writer.name("created_from")
        stringAdapter.toJson(writer, value_.created_from)
        writer.name("desk_state")
        stringAdapter.toJson(writer, value_.desk_state)
        writer.name("desk_state_label")
        stringAdapter.toJson(writer, value_.desk_state_label)
        writer.name("category")
        nullableStaffCategoryRefAdapter.toJson(writer, value_.category)
        writer.name("primary_lga")
        nullableStaffLgaRefAdapter.toJson(writer, value_.primary_lga)
        writer.name("member_count")
        intAdapter.toJson(writer, value_.member_count)
        writer.name("earliest")
        nullableStringAdapter.toJson(writer, value_.earliest)
        writer.name("latest")
        nullableStringAdapter.toJson(writer, value_.latest)
        writer.name("assigned_to")
        nullableStaffUserRefAdapter.toJson(writer, value_.assigned_to)
        writer.name("article")
        nullableIntAdapter.toJson(writer, value_.article)
        writer.name("merged_into")
        nullableIntAdapter.toJson(writer, value_.merged_into)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value_.created_at)
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value_.updated_at)
        writer.name("members")
        listOfCollectedItemAdapter.toJson(writer, value_.members)
        writer.name("decisions")
        listOfDeskDecisionAdapter.toJson(writer, value_.decisions)
        writer.endObject()
    }
}
