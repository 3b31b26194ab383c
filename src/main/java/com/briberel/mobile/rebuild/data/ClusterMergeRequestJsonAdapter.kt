/*
 * Converts ClusterMergeRequest to and from JSON with Moshi. fromJson requires other_cluster and
 * tracks only note in a bit mask, since note is the parameter with a default. When note is absent,
 * the cached synthetic constructor receives the mask and supplies the empty-string default. toJson
 * writes both fields in order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClusterMergeRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ClusterMergeRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("other_cluster",
            "note")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "other_cluster")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "note")

    @Volatile
    private var constructorRef: Constructor<ClusterMergeRequest>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ClusterMergeRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): ClusterMergeRequest {
        // otherCluster is a nullable Int with no mask bit because the parameter has no default; a
        // missing value is caught below by missingProperty rather than left to the constructor.
        var otherCluster: Int? = null
        var note: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> otherCluster = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("other_cluster", "other_cluster", reader)
                1 -> {
                    note = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("note",
                            "note", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
            }
        }
        reader.endObject()
        // -0x3 is every bit set except bit 1, the state after note was read; bit 0 is never
        // cleared, since other_cluster is not tracked. For example, {"other_cluster": 7} leaves
        // mask0 at -1, so the reflective branch builds the request with note set to "".
        if (mask0 == -0x3) {
            // Every defaulted property was present, so the primary constructor can be used directly
            return ClusterMergeRequest(
                other_cluster = otherCluster ?: throw Util.missingProperty("other_cluster",
                        "other_cluster", reader),
                note = note as String
            )
        } else {
            // The signature is the primary constructor's Int and String, then the Int mask and
            // DefaultConstructorMarker; it is cached in constructorRef after the first lookup.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ClusterMergeRequest> = this.constructorRef ?:
                    ClusterMergeRequest::class.java.getDeclaredConstructor(Int::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(
                otherCluster ?: throw Util.missingProperty("other_cluster", "other_cluster", reader),
                note,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ClusterMergeRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("other_cluster")
        intAdapter.toJson(writer, value_.other_cluster)
        writer.name("note")
        stringAdapter.toJson(writer, value_.note)
        writer.endObject()
    }
}
