/*
 * Reads and writes DeskUnitRow as a JSON object with Moshi. fromJson walks the keys, decodes each
 * known key with a field adapter, and records in a bit mask which of the twelve fields appeared.
 * When all twelve appeared it calls the primary constructor; otherwise it reflects into the Kotlin
 * defaults constructor so the missing fields take their declared defaults. toJson writes every
 * field in declaration order, and the reflected constructor is cached in constructorRef after its
 * first lookup.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class DeskUnitRowJsonAdapter(moshi: Moshi) : JsonAdapter<DeskUnitRow>() {

    /**
     * The order of these names sets the indexes selectName returns, from 0 for "ref" to 11 for
     * "assigned_to", so reordering them requires reordering the when branches and their mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ref", "kind", "id", "title", "desk_state", "desk_state_label",
        "category", "lga", "relevance", "first_seen", "member_count", "assigned_to",
    )

    /**
     * One String adapter serves all five non-null string fields; a JSON null it returns is turned
     * into an exception by the caller rather than stored.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "ref")
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "id")
    private val nullableStaffCategoryRefAdapter =
        moshi.adapter<StaffCategoryRef>(StaffCategoryRef::class.java, emptySet(), "category")
    private val nullableStaffLgaRefAdapter =
        moshi.adapter<StaffLgaRef>(StaffLgaRef::class.java, emptySet(), "lga")
    private val nullableStringAdapter =
        moshi.adapter<String>(String::class.java, emptySet(), "relevance")
    private val nullableStaffUserRefAdapter =
        moshi.adapter<StaffUserRef>(StaffUserRef::class.java, emptySet(), "assigned_to")

    /**
     * Holds the defaults constructor after the first fallback lookup, and is volatile so a value
     * written by one thread is visible to others.
     */
    @Volatile private var constructorRef: Constructor<DeskUnitRow>? = null

    override fun fromJson(reader: JsonReader): DeskUnitRow {
        reader.beginObject()
        var ref: String? = null
        var kind: String? = null
        var id: Int = 0
        var title: String? = null
        var desk_state: String? = null
        var desk_state_label: String? = null
        var category: StaffCategoryRef? = null
        var lga: StaffLgaRef? = null
        var relevance: String? = null
        var first_seen: String? = null
        var member_count: Int = 0
        var assigned_to: StaffUserRef? = null
        // Each bit set marks a field that was absent and must take its default value.
        var mask: Int = -1
        // Keys may arrive in any order; a repeated key overwrites the earlier value and clears the
        // same bit again, so the mask is unaffected.
        while (reader.hasNext()) {
            // selectName returns -1 for names not in options, and that name and its value are
            // skipped whole so parsing continues past them.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // Each branch stores its value and clears bit n for option n. For non-null fields,
                // a JSON null throws a JsonDataException naming the field and the reader path.
                0 -> { ref = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ref", "ref", reader); mask = mask and 0x0000000001.inv() }
                1 -> { kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind", reader); mask = mask and 0x0000000002.inv() }
                2 -> { id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader); mask = mask and 0x0000000004.inv() }
                3 -> { title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader); mask = mask and 0x0000000008.inv() }
                4 -> { desk_state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desk_state", "desk_state", reader); mask = mask and 0x0000000010.inv() }
                5 -> { desk_state_label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desk_state_label", "desk_state_label", reader); mask = mask and 0x0000000020.inv() }
                // An explicit null on a nullable field still clears its bit, so it counts as
                // present.
                6 -> { category = nullableStaffCategoryRefAdapter.fromJson(reader); mask = mask and 0x0000000040.inv() }
                7 -> { lga = nullableStaffLgaRefAdapter.fromJson(reader); mask = mask and 0x0000000080.inv() }
                8 -> { relevance = nullableStringAdapter.fromJson(reader); mask = mask and 0x0000000100.inv() }
                9 -> { first_seen = nullableStringAdapter.fromJson(reader); mask = mask and 0x0000000200.inv() }
                10 -> { member_count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("member_count", "member_count", reader); mask = mask and 0x0000000400.inv() }
                11 -> { assigned_to = nullableStaffUserRefAdapter.fromJson(reader); mask = mask and 0x0000000800.inv() }
                else -> { /* unknown field — ignore */ }
            }
        }
        reader.endObject()
        // All twelve fields present: use the primary constructor directly.
        if (mask == -0x1000) {
            // The !! checks cannot fail here, because a cleared bit for a non-null field means its
            // branch ran without throwing.
            return DeskUnitRow(
                ref = ref!!,
                kind = kind!!,
                id = id,
                title = title!!,
                desk_state = desk_state!!,
                desk_state_label = desk_state_label!!,
                category = category,
                lga = lga,
                relevance = relevance,
                first_seen = first_seen,
                member_count = member_count,
                assigned_to = assigned_to,
            )
        }
        // For example, a payload lacking only "title" leaves bit 3 set, giving mask -0x1000 + 0x8
        // = -4088, so it reaches this path. The parameter list must match the primary constructor
        // order plus the Int mask and DefaultConstructorMarker that Kotlin appends.
        val localConstructor: Constructor<DeskUnitRow> = constructorRef
            ?: DeskUnitRow::class.java.getDeclaredConstructor(
                String::class.java,                    // ref
                String::class.java,                    // kind
                Int::class.javaPrimitiveType,          // id
                String::class.java,                    // title
                String::class.java,                    // desk_state
                String::class.java,                    // desk_state_label
                StaffCategoryRef::class.java,          // category?
                StaffLgaRef::class.java,               // lga?
                String::class.java,                    // relevance?
                String::class.java,                    // first_seen?
                Int::class.javaPrimitiveType,          // member_count
                StaffUserRef::class.java,              // assigned_to?
                Int::class.javaPrimitiveType,          // mask
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // Unread fields are passed as null or 0. The constructor replaces those slots with
        // defaults because their bits are set, and the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            ref, kind, id, title, desk_state, desk_state_label,
            category, lga, relevance, first_seen, member_count, assigned_to,
            mask, null,
        )
    }

    /**
     * Writes all twelve names in declaration order and hands nullable fields to their nullable
     * adapters, so null properties go through as null values.
     */
    override fun toJson(writer: JsonWriter, value: DeskUnitRow?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("ref"); stringAdapter.toJson(writer, value.ref)
        writer.name("kind"); stringAdapter.toJson(writer, value.kind)
        writer.name("id"); intAdapter.toJson(writer, value.id)
        writer.name("title"); stringAdapter.toJson(writer, value.title)
        writer.name("desk_state"); stringAdapter.toJson(writer, value.desk_state)
        writer.name("desk_state_label"); stringAdapter.toJson(writer, value.desk_state_label)
        writer.name("category"); nullableStaffCategoryRefAdapter.toJson(writer, value.category)
        writer.name("lga"); nullableStaffLgaRefAdapter.toJson(writer, value.lga)
        writer.name("relevance"); nullableStringAdapter.toJson(writer, value.relevance)
        writer.name("first_seen"); nullableStringAdapter.toJson(writer, value.first_seen)
        writer.name("member_count"); intAdapter.toJson(writer, value.member_count)
        writer.name("assigned_to"); nullableStaffUserRefAdapter.toJson(writer, value.assigned_to)
        writer.endObject()
    }

    /**
     * Produces "GeneratedJsonAdapter(DeskUnitRow)" for debugging output.
     */
    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("DeskUnitRow").append(')')
    }
}
