/*
 * Converts ClusterSplitResponse to and from a JSON object with the keys id, ref, title,
 * member_count and new_cluster. fromJson accepts the keys in any order and records in a bit mask
 * which ones appeared. It calls the primary constructor directly only when all five appeared.
 * Otherwise it passes the mask to a reflective defaults constructor, which is looked up once and
 * then kept in constructorRef. toJson writes all five keys in a fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [ClusterSplitResponse]. Properties missing from the JSON fall back to
 * the class's default values through its synthetic defaults constructor.
 */
class ClusterSplitResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ClusterSplitResponse>() {

    /**
     * Filled on the first object that lacks a key. If two threads race here, the only cost is a
     * repeated lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ClusterSplitResponse>? = null

    /**
     * The position of each name here is the index selectName returns, and the when branches in
     * fromJson depend on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "ref", "title", "member_count", "new_cluster",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "ref")
    private val nullableClusterRowAdapter: JsonAdapter<ClusterRow?> =
        moshi.adapter(ClusterRow::class.java, emptySet(), "new_cluster")

    override fun fromJson(reader: JsonReader): ClusterSplitResponse {
        // The zeros for the Int properties are only placeholders. The mask, not these values,
        // decides whether a value is kept or replaced by a default.
        var id: Int? = 0
        var ref: String? = null
        var title: String? = null
        var memberCount: Int? = 0
        var newCluster: ClusterRow? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and its bit is already cleared.
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    ref = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ref", "ref", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    memberCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("member_count", "member_count", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // An explicit JSON null is accepted here and counts as present, so null is
                    // passed instead of the default.
                    newCluster = nullableClusterRowAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields never
                    // make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Bits 0 to 4 stand for id, ref, title, member_count and new_cluster. When all five are
        // cleared, the mask is 0xffffffe0.
        if (mask0 == 0xffffffe0.toInt()) {
            // All properties were present.
            return ClusterSplitResponse(
                id = id as Int,
                ref = ref as String,
                title = title as String,
                member_count = memberCount as Int,
                new_cluster = newCluster,
            )
        }

        val localConstructor: Constructor<ClusterSplitResponse> = this.constructorRef
            ?: ClusterSplitResponse::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                ClusterRow::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // For JSON with only id and title, the mask is 0xfffffffa. The bits for ref, member_count
        // and new_cluster stay set, so those three come from defaults. The trailing null fills the
        // marker parameter.
        return localConstructor.newInstance(
            id,
            ref,
            title,
            memberCount,
            newCluster,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ClusterSplitResponse?) {
        // Null is rejected rather than written, so callers who need JSON null must wrap this
        // adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("ref")
        stringAdapter.toJson(writer, value_.ref)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("member_count")
        intAdapter.toJson(writer, value_.member_count)
        writer.name("new_cluster")
        nullableClusterRowAdapter.toJson(writer, value_.new_cluster)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ClusterSplitResponse)"
}
