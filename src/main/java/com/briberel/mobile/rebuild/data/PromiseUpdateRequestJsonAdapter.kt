/*
 * Converts PromiseUpdateRequest objects to and from JSON objects with snake_case keys for Moshi.
 * fromJson reads keys in any order and keeps a bit mask of which defaulted fields appeared. It
 * then calls the plain constructor when all of them were present, or a cached reflective
 * default-arguments constructor when any were missing. toJson writes all six fields in a fixed
 * order. The options list, the branch indices in fromJson and the mask bits share one field order,
 * so they must change together.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class PromiseUpdateRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PromiseUpdateRequest>() {
    /**
     * The position of a name in this list is the index selectName returns, and the branches 0 to 5
     * in fromJson depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "update_date", "title", "body", "evidence_title", "evidence_url", "new_status"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "update_date")

    /**
     * Shared by title, body, evidence_title, evidence_url and new_status; each caller turns a JSON
     * null from it into an unexpectedNull error.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Looked up on the first call that needs defaults and reused afterwards; Volatile makes the
     * stored value visible to other threads, and two threads racing on the first lookup each store
     * the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<PromiseUpdateRequest>? = null

    override fun toString(): String {
        // Capacity 42 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 20
        // for the class name and 1 for the closing parenthesis.
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("PromiseUpdateRequest").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): PromiseUpdateRequest? {
        var updateDate: String? = null
        var title: String? = null
        var body: String? = null
        var evidenceTitle: String? = null
        var evidenceUrl: String? = null
        var newStatus: String? = null

        // All 32 bits start set, and each defaulted field clears its own bit when read:
        // update_date bit 0, body 2, evidence_title 3, evidence_url 4, new_status 5. Title has no
        // bit. A repeated key overwrites the earlier value, and clearing the bit again changes
        // nothing.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    updateDate = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so null is passed rather than
                    // the declared default.
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    title = stringAdapter.fromJson(reader)
                    // A JSON null for title is rejected here; an absent title is rejected after
                    // the loop.
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }

                2 -> {
                    body = stringAdapter.fromJson(reader)
                    if (body == null) {
                        throw Util.unexpectedNull("body", "body", reader)
                    }
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    evidenceTitle = stringAdapter.fromJson(reader)
                    if (evidenceTitle == null) {
                        throw Util.unexpectedNull("evidence_title", "evidence_title", reader)
                    }
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    evidenceUrl = stringAdapter.fromJson(reader)
                    if (evidenceUrl == null) {
                        throw Util.unexpectedNull("evidence_url", "evidence_url", reader)
                    }
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    newStatus = stringAdapter.fromJson(reader)
                    if (newStatus == null) {
                        throw Util.unexpectedNull("new_status", "new_status", reader)
                    }
                    mask = mask and 0xffffffdf.toInt()
                }

                -1 -> {
                    // selectName returned -1 without consuming the name, so the name and its value
                    // must both be skipped to keep the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // In 0xffffffc2 only bit 1 and bits 6 to 31 are set, which means all five tracked fields
        // were read; the !! calls cannot fail because each branch rejected null before clearing
        // its bit.
        if (mask == 0xffffffc2.toInt()) {
            if (title == null) {
                throw Util.missingProperty("title", "title", reader)
            }
            return PromiseUpdateRequest(
                update_date = updateDate,
                title = title,
                body = body!!,
                evidence_title = evidenceTitle!!,
                evidence_url = evidenceUrl!!,
                new_status = newStatus!!
            )
        }

        // The synthetic constructor takes the six values, then the mask and a marker slot. For
        // JSON holding only title and body the mask is 0xfffffffb, so set bits 0, 3, 4 and 5 make
        // those parameters take their declared defaults.
        val localConstructor: Constructor<PromiseUpdateRequest> =
            constructorRef ?: PromiseUpdateRequest::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // Title is required on both paths; missingProperty reports a key that never appeared.
        if (title == null) {
            throw Util.missingProperty("title", "title", reader)
        }
        // Absent fields pass null here, and the constructor disregards each parameter whose mask
        // bit is set; the final null fills the marker slot.
        return localConstructor.newInstance(
            updateDate,
            title,
            body,
            evidenceTitle,
            evidenceUrl,
            newStatus,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: PromiseUpdateRequest?) {
        // A null value is rejected; wrapping this adapter with nullSafe() is how callers allow it.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("update_date")
        nullableStringAdapter.toJson(writer, value.update_date)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("body")
        stringAdapter.toJson(writer, value.body)
        writer.name("evidence_title")
        stringAdapter.toJson(writer, value.evidence_title)
        writer.name("evidence_url")
        stringAdapter.toJson(writer, value.evidence_url)
        writer.name("new_status")
        stringAdapter.toJson(writer, value.new_status)
        writer.endObject()
    }
}
