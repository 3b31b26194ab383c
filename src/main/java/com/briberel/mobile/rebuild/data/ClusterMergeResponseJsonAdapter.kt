/*
 * Reads and writes ClusterMergeResponse as a JSON object with Moshi, handing each value to a
 * shared Int, String or DeskDecision adapter. fromJson reads the keys once, storing each value in
 * a local and clearing one bit of a mask per key seen. If all nine keys arrived, it calls the
 * normal constructor. Otherwise it passes the mask to Kotlin's synthetic defaults constructor,
 * which is looked up by reflection and cached in constructorRef. A key that is present with a JSON
 * null fails for every field except decision.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClusterMergeResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClusterMergeResponse>() {
    /**
     * The order of these keys fixes the index that selectName returns, and each index also chooses
     * the mask bit in fromJson, so reordering or adding a key changes both together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "ref", "title", "state",
            "state_label", "desk_state", "desk_state_label", "member_count", "decision")

    /**
     * Shared by id and member_count.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "id")

    /**
     * Shared by all six String fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "ref")

    private val nullableDeskDecisionAdapter: JsonAdapter<DeskDecision?> =
            moshi.adapter(DeskDecision::class.java, emptySet(), "decision")

    @Volatile
    private var constructorRef: Constructor<ClusterMergeResponse>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ClusterMergeResponse").append(')') }

    override fun fromJson(reader: JsonReader): ClusterMergeResponse {
        // id and memberCount start at 0 rather than null because the defaults constructor takes
        // primitive ints, which cannot receive null. When their bit stays set, the 0 is ignored
        // and the declared default is used.
        var id: Int? = 0
        var ref: String? = null
        var title: String? = null
        var state: String? = null
        var stateLabel: String? = null
        var deskState: String? = null
        var deskStateLabel: String? = null
        var memberCount: Int? = 0
        var decision: DeskDecision? = null
        // -1 has every bit set, meaning every parameter is still missing. Bit i is cleared when
        // the key at index i of options is read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-null field throws here instead of falling back to the
                    // default.
                    id = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    ref = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ref",
                            "ref", reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    title = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    state = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state",
                            "state", reader)
                    mask = mask and (1 shl 3).inv()
                }
                4 -> {
                    stateLabel = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("state_label", "state_label", reader)
                    mask = mask and (1 shl 4).inv()
                }
                5 -> {
                    deskState = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("desk_state", "desk_state", reader)
                    mask = mask and (1 shl 5).inv()
                }
                6 -> {
                    deskStateLabel = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("desk_state_label", "desk_state_label",
                            reader)
                    mask = mask and (1 shl 6).inv()
                }
                7 -> {
                    memberCount = this.intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("member_count", "member_count", reader)
                    mask = mask and (1 shl 7).inv()
                }
                8 -> {
                    // decision accepts a JSON null, and an explicit null still clears bit 8, so
                    // the result matches an absent key.
                    decision = this.nullableDeskDecisionAdapter.fromJson(reader)
                    mask = mask and (1 shl 8).inv()
                }
            }
        }
        reader.endObject()
        // -512 is the inverse of 0x1FF, so bits 0 to 8 are all cleared: all nine keys were read
        // and every non-null local holds a value, so the casts succeed. For example,
        // {"id":3,"ref":"a"} clears only bits 0 and 1 of -1, which gives -4 and skips this branch.
        if (mask == -512) {
            return ClusterMergeResponse(
                id = id!!,
                ref = ref as String,
                title = title as String,
                state = state as String,
                state_label = stateLabel as String,
                desk_state = deskState as String,
                desk_state_label = deskStateLabel as String,
                member_count = memberCount!!,
                decision = decision
            )
        }
        // The synthetic constructor takes the nine fields, then the mask, then a marker. For each
        // set bit it ignores the value passed and uses the property default. With mask -4, title
        // and the other strings become empty text, member_count becomes 0 and decision becomes
        // null.
        val localConstructor: Constructor<ClusterMergeResponse> = this.constructorRef ?:
                ClusterMergeResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                DeskDecision::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
        // The final null fills the marker slot.
        return localConstructor.newInstance(id, ref, title, state, stateLabel, deskState,
                deskStateLabel, memberCount, decision, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: ClusterMergeResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in declaration order, and default values such as 0 or empty text are
        // written like any other value rather than left out.
        writer.beginObject()
        writer.name("id")
        this.intAdapter.toJson(writer, value_.id)
        writer.name("ref")
        this.stringAdapter.toJson(writer, value_.ref)
        writer.name("title")
        this.stringAdapter.toJson(writer, value_.title)
        writer.name("state")
        this.stringAdapter.toJson(writer, value_.state)
        writer.name("state_label")
        this.stringAdapter.toJson(writer, value_.state_label)
        writer.name("desk_state")
        this.stringAdapter.toJson(writer, value_.desk_state)
        writer.name("desk_state_label")
        this.stringAdapter.toJson(writer, value_.desk_state_label)
        writer.name("member_count")
        this.intAdapter.toJson(writer, value_.member_count)
        writer.name("decision")
        this.nullableDeskDecisionAdapter.toJson(writer, value_.decision)
        writer.endObject()
    }
}
