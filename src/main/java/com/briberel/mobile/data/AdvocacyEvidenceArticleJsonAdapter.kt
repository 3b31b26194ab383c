/*
 * Converts AdvocacyEvidenceArticle to and from JSON with Moshi. fromJson matches names against a
 * fixed options table and tracks in a bit mask which fields appeared. It then builds the object
 * through the plain constructor, or through a reflected defaults constructor cached in
 * constructorRef when any field was missing. toJson writes all four fields in a fixed order.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdvocacyEvidenceArticleJsonAdapter(moshi: Moshi) : JsonAdapter<AdvocacyEvidenceArticle>() {
    /**
     * The order here fixes the indexes selectName returns: 0 id, 1 title, 2 slug, 3 story_id.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "slug", "story_id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet<Annotation>(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "title")

    /**
     * A separate adapter lets an explicit JSON null for story_id be stored instead of thrown.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet<Annotation>(), "story_id")

    // Cached defaults constructor, used when some fields were absent from the JSON.
    @Volatile
    private var constructorRef: Constructor<AdvocacyEvidenceArticle>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("AdvocacyEvidenceArticle").append(')')
    }

    override fun fromJson(reader: JsonReader): AdvocacyEvidenceArticle {
        var id: Int? = 0
        // All bits start set, and each field read clears its own bit, so any bit still set later
        // marks a field that takes its default.
        var mask0 = -1
        var title: String? = null
        var slug: String? = null
        var story_id: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws rather than falling back to the default 0.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    story_id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // All four fields present: call the primary constructor directly.
        if (mask0 == 0xfffffff0.toInt()) {
            return AdvocacyEvidenceArticle(
                id = id!!,
                title = title!!,
                slug = slug!!,
                story_id = story_id,
            )
        } else {
            // Reached when any field is missing: for example, reading only id and title leaves
            // mask 0xfffffffc, whose set bits 2 and 3 make slug and story_id take their defaults.
            val localConstructor: Constructor<AdvocacyEvidenceArticle> = this.constructorRef ?:
                AdvocacyEvidenceArticle::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter, and values passed for defaulted
            // fields, such as a null title, are ignored.
            return localConstructor.newInstance(
                id,
                title,
                slug,
                story_id,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AdvocacyEvidenceArticle?) {
        // Null is refused here, so callers writing nullable values need the nullSafe wrapper the
        // message names.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every field is written, including ones that held defaults.
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("slug")
        stringAdapter.toJson(writer, value_.slug)
        writer.name("story_id")
        nullableStringAdapter.toJson(writer, value_.story_id)
        writer.endObject()
    }
}
