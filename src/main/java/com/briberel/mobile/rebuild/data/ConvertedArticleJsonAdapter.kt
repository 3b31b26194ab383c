/*
 * Converts between JSON objects with keys id, slug, title, status and story_id and
 * ConvertedArticle values through Moshi. fromJson matches each key against a fixed options table
 * and reads the value with a per-type adapter. It also clears one bit of a mask for each property
 * it reads. If all five properties appeared, it calls the constructor directly. Otherwise it calls
 * the Kotlin default-arguments constructor by reflection, cached in a volatile field, and passes
 * the mask so the constructor knows which arguments were absent.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConvertedArticleJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ConvertedArticle>() {
    /**
     * The order of these names fixes the index selectName returns, so it must stay in step with
     * the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "slug",
        "title",
        "status",
        "story_id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "id")

    /**
     * One adapter instance reads and writes slug, title and status alike.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "slug")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "story_id")

    /**
     * Caches the reflective constructor lookup; concurrent first calls may each look it up, and
     * either result is usable.
     */
    @Volatile
    private var constructorRef: Constructor<ConvertedArticle>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ConvertedArticle").append(')')
    }

    override fun fromJson(reader: JsonReader): ConvertedArticle {
        // id starts at 0 rather than null so the reflective call can unbox it into the primitive
        // int parameter when the key is absent.
        var id: Int? = 0
        var slug: String? = null
        var title: String? = null
        var status: String? = null
        var story_id: String? = null
        // All bits start set and bit n is cleared when option n is read, so
        // {"id":1,"slug":"a","title":"b","status":"c"} leaves 0xfffffff0, with only bit 4
        // (story_id) still set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        // An explicit JSON null for a non-null property fails here instead of
                        // falling back to a default.
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    slug = stringAdapter.fromJson(reader)
                    if (slug == null) {
                        throw Util.unexpectedNull("slug", "slug", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    status = stringAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // Null is accepted for story_id and still clears bit 4, so an explicit null is
                    // passed on as given.
                    story_id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is the mask with bits 0 to 4 all cleared, meaning every key appeared.
        if (mask0 == 0xffffffe0.toInt()) {
            // Every property was read, so the primary constructor can be called directly.
            return ConvertedArticle(
                id = id!!,
                slug = slug!!,
                title = title!!,
                status = status!!,
                story_id = story_id
            )
        } else {
            // The signature is the five properties, then the int mask, then the marker type; the
            // trailing null fills the marker slot.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ConvertedArticle> =
                this.constructorRef ?:
                    ConvertedArticle::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            return localConstructor.newInstance(
                id,
                slug,
                title,
                status,
                story_id,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ConvertedArticle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("slug")
        stringAdapter.toJson(writer, value_.slug)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("story_id")
        // A null story_id goes to the nullable adapter; whether it shows in the output depends on
        // the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.story_id)
        writer.endObject()
    }
}
