/*
 * Reads and writes Article objects as JSON objects for Moshi. fromJson walks the object once and
 * matches each name against options to choose a numbered branch. That branch decodes the value
 * into a local and clears the property's bit in mask0; unknown names are skipped. When the object
 * closes, a mask with all 24 low bits cleared calls the primary constructor directly. Otherwise
 * the synthetic defaults constructor is looked up, cached in constructorRef and called
 * reflectively with the mask, so absent properties take their declared defaults. toJson writes all
 * 24 properties under the same JSON names.
 */
package com.briberel.mobile.data

import com.briberel.mobile.rebuild.data.StoryFile
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi is used only while the delegate adapters below are resolved at construction; no reference
 * to it is kept.
 */
class ArticleJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Article>() {
    /**
     * selectName returns a name's position in this list, so this order must match the numbered
     * branches in fromJson and the bits they clear: position n clears bit 1 shl n, e.g. "views" at
     * 18 clears 0x40000. The JSON name "story_file" fills the storyFile property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "slug", "title", "subheadline", "category", "location", "lga", "lga_name",
        "ward", "ward_name", "verification_status", "reporter_credit", "author_name",
        "image", "featured_image", "meta_description", "content", "content_json",
        "views", "read_time", "published_at",
        "status", "rejection_note", "story_file")

    /**
     * Adapters are resolved by type, so this one also decodes views and read_time despite the "id"
     * label passed for Moshi's lookup error messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "slug")

    /**
     * Boxed Int type, so a JSON null is accepted and kept as null; both lga and ward share this
     * adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "lga")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "lga_name")

    /**
     * Object type, so content_json becomes whatever Moshi's standard structures give for the
     * value: maps, lists, strings, doubles, booleans or null.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java,
        emptySet(), "content_json")

    /**
     * A JSON null under story_file leaves storyFile null rather than throwing.
     */
    private val nullableStoryFileAdapter: JsonAdapter<StoryFile?> = moshi.adapter(StoryFile::class.java,
        emptySet(), "storyFile")

    @Volatile
    private var constructorRef: Constructor<Article>? = null

    /**
     * Capacity 29 is the exact length of "GeneratedJsonAdapter(Article)".
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Article").append(')')
    }

    override fun fromJson(reader: JsonReader): Article {
        // Primitive properties (id, views, read_time) start at 0, not null. When the key is absent
        // this placeholder still reaches the synthetic constructor, whose primitive parameter
        // cannot take null, and the set mask bit makes it use the default instead.
        var id: Int? = 0
        var slug: String? = null
        var title: String? = null
        var subheadline: String? = null
        var category: String? = null
        var location: String? = null
        var lga: Int? = null
        var lga_name: String? = null
        var ward: Int? = null
        var ward_name: String? = null
        var verification_status: String? = null
        var reporter_credit: String? = null
        var author_name: String? = null
        var image: String? = null
        var featured_image: String? = null
        var meta_description: String? = null
        var content: String? = null
        var content_json: Any? = null
        var views: Int? = 0
        var read_time: Int? = 0
        var published_at: String? = null
        var status: String? = null
        var rejection_note: String? = null
        var storyFile: StoryFile? = null
        // All 32 bits start set; each branch clears its own bit, so any low bit still set after
        // the loop marks a property missing from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Duplicate names are not rejected: the later value overwrites the earlier one, and
            // clearing the bit again changes nothing.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a non-null property throws at once through
                    // Util.unexpectedNull, naming the property and the reader's path; an absent
                    // key instead falls back to the default.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    subheadline = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subheadline",
                        "subheadline", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
                        "category", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    location = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location",
                        "location", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    // An explicit JSON null is kept and still clears the bit, so it overrides the
                    // default, unlike an absent key.
                    lga = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    lga_name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    ward = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    ward_name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    verification_status = stringAdapter.fromJson(reader)
                    // Same null rule as the other required strings, written as a separate check.
                    if (verification_status == null) {
                        throw Util.unexpectedNull("verification_status", "verification_status",
                            reader)
                    }
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    reporter_credit = stringAdapter.fromJson(reader)
                    if (reporter_credit == null) {
                        throw Util.unexpectedNull("reporter_credit", "reporter_credit", reader)
                    }
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    author_name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    image = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    featured_image = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    meta_description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meta_description",
                        "meta_description", reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    content_json = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20000.inv()
                }
                18 -> {
                    views = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("views", "views",
                        reader)
                    mask0 = mask0 and 0x40000.inv()
                }
                19 -> {
                    read_time = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("read_time",
                        "read_time", reader)
                    mask0 = mask0 and 0x80000.inv()
                }
                20 -> {
                    published_at = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100000.inv()
                }
                21 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200000.inv()
                }
                22 -> {
                    rejection_note = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400000.inv()
                }
                23 -> {
                    storyFile = nullableStoryFileAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800000.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue after skipName discards the whole value, nested objects and arrays
                    // included, so the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xff000000 is -1 with bits 0 to 23 cleared, meaning all 24 properties were seen.
        // Example: JSON lacking only read_time leaves bit 19 set, so mask0 = 0xff080000 and the
        // reflective path runs.
        if (mask0 == 0xff000000.toInt()) {
                // All parameters with defaults are set, invoke the constructor directly
                @Suppress("UNCHECKED_CAST")
            return Article(
                id = id!!,
                slug = slug as String,
                title = title as String,
                subheadline = subheadline as String,
                category = category as String,
                location = location as String,
                lga = lga,
                lga_name = lga_name,
                ward = ward,
                ward_name = ward_name,
                verification_status = verification_status as String,
                reporter_credit = reporter_credit as String,
                author_name = author_name,
                image = image,
                featured_image = featured_image,
                meta_description = meta_description as String,
                content = content as String,
                content_json = content_json,
                views = views!!,
                read_time = read_time!!,
                published_at = published_at,
                status = status,
                rejection_note = rejection_note,
                storyFile = storyFile,
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        val localConstructor = this.constructorRef ?:
            Article::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaObjectType, String::class.java, Int::class.javaObjectType, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, StoryFile::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                // Stored after the first lookup so later decodes skip getDeclaredConstructor; the
                // type list mirrors Article's 24 properties, then the Int mask and the marker
                // class.
                this.constructorRef = it
            }
        // Arguments follow the parameter order: 24 values, then mask0 telling the constructor
        // which to replace with defaults, then null for the marker. Adding or reordering a
        // property means changing this list, the type list above and the options table together.
        return localConstructor.newInstance(
            id,
            slug,
            title,
            subheadline,
            category,
            location,
            lga,
            lga_name,
            ward,
            ward_name,
            verification_status,
            reporter_credit,
            author_name,
            image,
            featured_image,
            meta_description,
            content,
            content_json,
            views,
            read_time,
            published_at,
            status,
            rejection_note,
            storyFile,
            mask0,
            null,
        )
    }

    /**
     * Writes every property, nullable ones through the nullable adapters, under the same JSON
     * names that options reads.
     */
    override fun toJson(writer: JsonWriter, value_: Article?) {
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
        writer.name("subheadline")
        stringAdapter.toJson(writer, value_.subheadline)
        writer.name("category")
        stringAdapter.toJson(writer, value_.category)
        writer.name("location")
        stringAdapter.toJson(writer, value_.location)
        writer.name("lga")
        nullableIntAdapter.toJson(writer, value_.lga)
        writer.name("lga_name")
        nullableStringAdapter.toJson(writer, value_.lga_name)
        writer.name("ward")
        nullableIntAdapter.toJson(writer, value_.ward)
        writer.name("ward_name")
        nullableStringAdapter.toJson(writer, value_.ward_name)
        writer.name("verification_status")
        stringAdapter.toJson(writer, value_.verification_status)
        writer.name("reporter_credit")
        stringAdapter.toJson(writer, value_.reporter_credit)
        writer.name("author_name")
        nullableStringAdapter.toJson(writer, value_.author_name)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value_.image)
        writer.name("featured_image")
        nullableStringAdapter.toJson(writer, value_.featured_image)
        writer.name("meta_description")
        stringAdapter.toJson(writer, value_.meta_description)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("content_json")
        nullableAnyAdapter.toJson(writer, value_.content_json)
        writer.name("views")
        intAdapter.toJson(writer, value_.views)
        writer.name("read_time")
        intAdapter.toJson(writer, value_.read_time)
        writer.name("published_at")
        nullableStringAdapter.toJson(writer, value_.published_at)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("rejection_note")
        nullableStringAdapter.toJson(writer, value_.rejection_note)
        // storyFile goes out under the snake_case key that fromJson reads at index 23.
        writer.name("story_file")
        nullableStoryFileAdapter.toJson(writer, value_.storyFile)
        writer.endObject()
    }
}
