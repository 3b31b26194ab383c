/*
 * Converts PromiseUpdateItem to and from JSON with nine keys, using one Int adapter, one String
 * adapter that rejects null and one that accepts it. fromJson reads fields in any order, skips
 * unknown names and clears one mask bit per key seen. Afterwards it calls the plain constructor
 * only when all nine keys appeared, and otherwise calls a cached default-argument constructor that
 * fills the missing ones. toJson writes every property back in a fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PromiseUpdateItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PromiseUpdateItem>() {
    /**
     * Each name's position is both the index matched below and the mask bit cleared for it, from
     * bit 0 for id to bit 8 for created_at.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "update_date", "title",
            "body", "status_after", "status_after_label", "evidence_title", "evidence_url", "created_at")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(),
        "id")

    /**
     * Used for update_date and created_at, the only properties where a JSON null is accepted
     * instead of thrown on.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "update_date")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "title")

    /**
     * Cached after the first reflective lookup; Volatile makes a stored constructor visible to
     * other threads.
     */
    @Volatile
    private var constructorRef: Constructor<PromiseUpdateItem>? = null

    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("PromiseUpdateItem").append(')')
        }

    override fun fromJson(reader: JsonReader): PromiseUpdateItem {
        var id: Int = 0
        var update_date: String? = null
        var title: String? = null
        var body: String? = null
        var status_after: String? = null
        var status_after_label: String? = null
        var evidence_title: String? = null
        var evidence_url: String? = null
        var created_at: String? = null
        // Every bit starts set, and a bit still set after the loop marks a key absent from the
        // JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    // Clearing bit 0 keeps the supplied id instead of the default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // An explicit null still clears bit 1, so the result holds null, just as when
                    // the key is missing.
                    update_date = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    title = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    body = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    status_after = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("status_after", "status_after", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    status_after_label = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("status_after_label", "status_after_label",
                            reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    evidence_title = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("evidence_title", "evidence_title", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    evidence_url = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("evidence_url", "evidence_url", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    created_at = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffe00 means bits 0 through 8 were all cleared, so every key was present and each
        // String local was assigned a non-null value, which makes the casts below hold.
        if (mask0 == 0xfffffe00.toInt()) {
            return PromiseUpdateItem(
                id = id,
                update_date = update_date,
                title = title as String,
                body = body as String,
                status_after = status_after as String,
                status_after_label = status_after_label as String,
                evidence_title = evidence_title as String,
                evidence_url = evidence_url as String,
                created_at = created_at
            )
        } else {
            // Example: JSON with only id and title clears bits 0 and 2, giving 0xfffffffa. The
            // bits still set make the constructor replace update_date, body and the rest with
            // their defaults, ignoring the unassigned null locals passed for them.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?:
                PromiseUpdateItem::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also{ constructorRef = it }
            // Arguments follow the property order, then the mask, then null for the marker
            // parameter that the lookup above requires.
            return localConstructor.newInstance(
                id,
                update_date,
                title,
                body,
                status_after,
                status_after_label,
                evidence_title,
                evidence_url,
                created_at,
                mask0,
                null
            )
        }
    }

    /**
     * Rejects a null item. Otherwise it writes the nine properties in the same order as the
     * options list.
     */
    override fun toJson(writer: JsonWriter, value_: PromiseUpdateItem?) : Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("update_date")
        nullableStringAdapter.toJson(writer, value_.update_date)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("body")
        stringAdapter.toJson(writer, value_.body)
        writer.name("status_after")
        stringAdapter.toJson(writer, value_.status_after)
        writer.name("status_after_label")
        stringAdapter.toJson(writer, value_.status_after_label)
        writer.name("evidence_title")
        stringAdapter.toJson(writer, value_.evidence_title)
        writer.name("evidence_url")
        stringAdapter.toJson(writer, value_.evidence_url)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value_.created_at)
        writer.endObject()
    }
}
