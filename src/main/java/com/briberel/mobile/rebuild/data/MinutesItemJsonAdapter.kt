/*
 * Converts MinutesItem objects to and from JSON objects with eight known keys, using Moshi's
 * reader and writer. Reading matches keys against an options table and decodes each with an
 * adapter for its property's type. It rejects a JSON null for the six non-null properties and
 * clears one mask bit for each key seen. If all eight keys arrived, the primary constructor is
 * called; otherwise a cached reflective constructor applies MinutesItem's declared defaults to the
 * missing ones. Writing emits all eight keys in the same order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MinutesItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MinutesItem>() {
    /**
     * Position here gives each key its selectName index, its branch in fromJson and its mask bit,
     * so all three must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "event",
        "event_title",
        "title",
        "content",
        "summary",
        "is_published",
        "created_at",
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    /**
     * The boxed Int type lets a JSON null for event be accepted and stored as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "event")
    /**
     * Shared by event_title, title, content and summary; a null it returns is turned into an error
     * in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "event_title")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "is_published")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "created_at")

    @Volatile
    private var constructorRef: Constructor<MinutesItem>? = null

    /**
     * The capacity 33 is the exact result length: 21 prefix characters, 11 for the class name and
     * 1 for the parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("MinutesItem").append(')')
    }

    override fun fromJson(reader: JsonReader): MinutesItem {
        // id and is_published start at 0 and false only to fill primitive constructor slots. When
        // their keys are absent, the mask bit stays set and MinutesItem's own defaults apply
        // instead.
        var id: Int? = 0
        var event: Int? = null
        var event_title: String? = null
        var title: String? = null
        var content: String? = null
        var summary: String? = null
        var is_published: Boolean? = false
        var created_at: String? = null
        // All bits start set; each key clears bit i for its option index i, and a bit left set
        // marks that parameter for its default.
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
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    event = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    event_title = stringAdapter.fromJson(reader)
                    // A present-but-null value is an error for the non-null strings, while an
                    // absent key falls back to the empty-string default. So {"title": null} fails,
                    // but {} yields a title of "".
                    if (event_title == null) {
                        throw Util.unexpectedNull("event_title", "event_title", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    content = stringAdapter.fromJson(reader)
                    if (content == null) {
                        throw Util.unexpectedNull("content", "content", reader)
                    }
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    summary = stringAdapter.fromJson(reader)
                    if (summary == null) {
                        throw Util.unexpectedNull("summary", "summary", reader)
                    }
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    is_published = booleanAdapter.fromJson(reader)
                    if (is_published == null) {
                        throw Util.unexpectedNull("is_published", "is_published", reader)
                    }
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    // Null and absent both end as null here, because created_at's default is also
                    // null; only the mask bit differs.
                    created_at = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffff00 means bits 0 to 7 are all cleared. Example: {"id":5,"title":"X"} clears bits
        // 0 and 3 and leaves 0xfffffff6. The reflective branch then runs, giving "" for
        // event_title, content and summary, null for event and false for is_published.
        if (mask0 == 0xffffff00.toInt()) {
            // Every field was present, so the primary constructor can be used directly.
            return MinutesItem(
                id = id!!,
                event = event,
                event_title = event_title!!,
                title = title!!,
                content = content!!,
                summary = summary!!,
                is_published = is_published!!,
                created_at = created_at
            )
        } else {
            // The parameter list mirrors the eight properties, using primitive int and boolean for
            // the non-null id and is_published, then ends with the mask and the marker.
            val localConstructor = this.constructorRef ?:
                MinutesItem::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Nulls passed for absent non-null strings are ignored because their mask bits are
            // set.
            return localConstructor.newInstance(
                id,
                event,
                event_title,
                title,
                content,
                summary,
                is_published,
                created_at,
                mask0,
                /* DefaultConstructorMarker */ null,
            )
        }
    }

    /**
     * Always writes all eight keys. event and created_at go through nullable adapters, and whether
     * their nulls appear depends on the writer's serialize-nulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: MinutesItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("event")
        nullableIntAdapter.toJson(writer, value_.event)
        writer.name("event_title")
        stringAdapter.toJson(writer, value_.event_title)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("summary")
        stringAdapter.toJson(writer, value_.summary)
        writer.name("is_published")
        booleanAdapter.toJson(writer, value_.is_published)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value_.created_at)
        writer.endObject()
    }
}
