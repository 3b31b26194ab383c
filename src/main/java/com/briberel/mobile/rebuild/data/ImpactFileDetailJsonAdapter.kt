/*
 * Converts ImpactFileDetail to and from JSON objects with Moshi, mapping 31 snake_case names to
 * its properties. fromJson matches each name against a fixed options table and parses its value
 * with one of six delegate adapters. It also records in a bitmask which names appeared. When all
 * 31 appear it calls the primary constructor; otherwise it looks up, caches and invokes the
 * synthetic defaults constructor, passing the mask so that properties whose bits are still set get
 * their defaults. toJson writes every property back under the same names, in the same order as the
 * table.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only while the fields below are initialised, to resolve delegate
 * adapters; the adapter does not keep a reference to it.
 */
public class ImpactFileDetailJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ImpactFileDetail>() {
    /**
     * The position of each name in this list is the index selectName returns. fromJson's when
     * branch with the same number handles it, and the mask bit with that number records it (index
     * n clears bit n). Inserting or reordering a name here breaks the match between all three.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "slug", "title", "subheadline", "category", "category_label", "location", "lga", "lga_name",
        "ward", "ward_name", "verification_status", "verification_status_label", "reporter_credit",
        "author_name", "image", "content", "meta_description", "views", "read_time", "published_at",
        "status", "story_id", "source_name", "source_url", "story_kind", "impact_category",
        "impact_category_label", "update_count", "story_file", "six_parts")

    /**
     * Serves the non-null Int properties: id, views, read_time and update_count. It is requested
     * with the primitive int type, unlike nullableIntAdapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * One String adapter serves every non-null string property, even though it is requested under
     * the name "slug". A JSON null for any of those properties is turned into an exception in
     * fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "slug")

    /**
     * Requested with the boxed Integer type so that lga and ward can be read and written as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "lga")

    /**
     * Shared by all seven nullable string properties: lga_name, ward_name, author_name, image,
     * published_at, status and story_id.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "lga_name")

    /**
     * Nested objects are handled by whatever adapters this Moshi instance resolves for StoryFile
     * and ImpactSixParts; both properties may be null.
     */
    private val nullableStoryFileAdapter: JsonAdapter<StoryFile?> =
        moshi.adapter(StoryFile::class.java, emptySet(), "story_file")

    private val nullableImpactSixPartsAdapter: JsonAdapter<ImpactSixParts?> =
        moshi.adapter(ImpactSixParts::class.java, emptySet(), "six_parts")

    // Cached synthetic constructor that fills in defaults for absent properties.
    @Volatile
    private var constructorRef: Constructor<ImpactFileDetail>? = null

    /**
     * The capacity of 38 is the exact length of "GeneratedJsonAdapter(ImpactFileDetail)": 21 + 16
     * + 1 characters, so the builder never has to grow.
     */
    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(").append("ImpactFileDetail").append(')') }

    /**
     * Expects the reader to be positioned at a JSON object and consumes it through its closing
     * brace. A missing object, a malformed value or a type mismatch surfaces as the reader's or
     * delegate's exception, and no partial result is returned.
     */
    override fun fromJson(reader: JsonReader): ImpactFileDetail {
        // The non-null Int properties start at 0 rather than null because they are passed to
        // primitive int constructor parameters, and a reflective call cannot unbox null. When the
        // property is absent, its mask bit stays set and the constructor ignores this 0.
        var id: Int? = 0
        var slug: String? = null
        var title: String? = null
        var subheadline: String? = null
        var category: String? = null
        var category_label: String? = null
        var location: String? = null
        var lga: Int? = null
        var lga_name: String? = null
        var ward: Int? = null
        var ward_name: String? = null
        var verification_status: String? = null
        var verification_status_label: String? = null
        var reporter_credit: String? = null
        var author_name: String? = null
        var image: String? = null
        var content: String? = null
        var meta_description: String? = null
        var views: Int? = 0
        var read_time: Int? = 0
        var published_at: String? = null
        var status: String? = null
        var story_id: String? = null
        var source_name: String? = null
        var source_url: String? = null
        var story_kind: String? = null
        var impact_category: String? = null
        var impact_category_label: String? = null
        var update_count: Int? = 0
        var story_file: StoryFile? = null
        var six_parts: ImpactSixParts? = null
        // Each bit still set marks a property that was absent from the JSON.
        var mask0 = -1
        // beginObject throws if the next token is not an object. mask0 starts at -1, so all 32
        // bits are set before any name is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the next name in options, or -1 when the name is not
            // in the table. A name repeated in the JSON runs its branch again: the later value
            // overwrites the earlier one, and clearing the bit a second time changes nothing.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a non-null property stops parsing with Moshi's
                    // unexpected-null exception, which names the property and the reader's path.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    // Clearing bit 0 records that id was present. Each later branch clears bit n
                    // for options index n; for example, 0xfffffffd clears bit 1 for slug.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug",
                        reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                        reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    subheadline = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subheadline", "subheadline", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category", "category", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    category_label =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category_label", "category_label", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    location = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location", "location", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    // Nullable properties accept an explicit JSON null. The null is stored and
                    // still clears the bit, so an explicit null is kept instead of being replaced
                    // by the default.
                    lga = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    lga_name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    ward = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    ward_name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    verification_status =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("verification_status", "verification_status", reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    verification_status_label =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("verification_status_label", "verification_status_label", reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    reporter_credit =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reporter_credit", "reporter_credit", reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    author_name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    image = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    meta_description =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meta_description", "meta_description", reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    views = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("views", "views", reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    read_time = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("read_time", "read_time", reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    published_at = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    story_id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                23 -> {
                    source_name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source_name", "source_name", reader)
                    mask0 = mask0 and 0xff7fffff.toInt()
                }
                24 -> {
                    source_url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source_url", "source_url", reader)
                    mask0 = mask0 and 0xfeffffff.toInt()
                }
                25 -> {
                    story_kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("story_kind", "story_kind", reader)
                    mask0 = mask0 and 0xfdffffff.toInt()
                }
                26 -> {
                    impact_category =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("impact_category", "impact_category", reader)
                    mask0 = mask0 and 0xfbffffff.toInt()
                }
                27 -> {
                    impact_category_label =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("impact_category_label", "impact_category_label", reader)
                    mask0 = mask0 and 0xf7ffffff.toInt()
                }
                28 -> {
                    update_count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("update_count", "update_count", reader)
                    mask0 = mask0 and 0xefffffff.toInt()
                }
                29 -> {
                    story_file = nullableStoryFileAdapter.fromJson(reader)
                    mask0 = mask0 and 0xdfffffff.toInt()
                }
                30 -> {
                    // six_parts is index 30, the highest bit any branch clears, so bit 31 of the
                    // mask is never cleared.
                    six_parts = nullableImpactSixPartsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xbfffffff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName must run first because selectName leaves an unmatched name
                    // unconsumed. skipValue then discards that name's whole value, including any
                    // nested object or array, leaving the reader at the next name.
                    reader.skipValue()
                }
            }
        }
        // The loop ends only when hasNext reports no more names, so endObject finds the closing
        // brace as its next token.
        reader.endObject()
        // Starting from -1, only bit 31 remains once all 31 property bits have been cleared. For
        // example, if only views (index 18) is missing, mask0 ends as 0x80040000 and the else
        // branch runs. In this branch each non-null property was read and null-checked, so the as
        // casts below cannot fail.
        if (mask0 == 0x80000000.toInt()) {
            // Every property was present, so the primary constructor can be used directly.
            return ImpactFileDetail(
                id = id as Int,
                slug = slug as String,
                title = title as String,
                subheadline = subheadline as String,
                category = category as String,
                category_label = category_label as String,
                location = location as String,
                lga = lga,
                lga_name = lga_name,
                ward = ward,
                ward_name = ward_name,
                verification_status = verification_status as String,
                verification_status_label = verification_status_label as String,
                reporter_credit = reporter_credit as String,
                author_name = author_name,
                image = image,
                content = content as String,
                meta_description = meta_description as String,
                views = views as Int,
                read_time = read_time as Int,
                published_at = published_at,
                status = status,
                story_id = story_id,
                source_name = source_name as String,
                source_url = source_url as String,
                story_kind = story_kind as String,
                impact_category = impact_category as String,
                impact_category_label = impact_category_label as String,
                update_count = update_count as Int,
                story_file = story_file,
                six_parts = six_parts,
            )
        } else {
            // The reflective lookup runs only on the first call with a missing property; later
            // calls reuse constructorRef. The parameter types are the 31 property types in
            // argument order, with boxed Integer for lga and ward and primitive int for the other
            // Int properties, followed by an int mask and the DefaultConstructorMarker type. Any
            // mismatch in count, order or type makes getDeclaredConstructor throw
            // NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ImpactFileDetail> = this.constructorRef
                ?: ImpactFileDetail::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
                    Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, StoryFile::class.java, ImpactSixParts::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // Two threads may both perform the lookup and each store an equal Constructor.
                    // @Volatile makes whichever value is stored visible to other threads.
                    this.constructorRef = it
                }
            // The mask tells the constructor which positions to fill with defaults, so the
            // arguments in those positions are only placeholders (null, or 0 for primitive ints).
            // The final null fills the marker parameter, which exists only to give this
            // constructor a distinct signature.
            return localConstructor.newInstance(
                id,
                slug,
                title,
                subheadline,
                category,
                category_label,
                location,
                lga,
                lga_name,
                ward,
                ward_name,
                verification_status,
                verification_status_label,
                reporter_credit,
                author_name,
                image,
                content,
                meta_description,
                views,
                read_time,
                published_at,
                status,
                story_id,
                source_name,
                source_url,
                story_kind,
                impact_category,
                impact_category_label,
                update_count,
                story_file,
                six_parts,
                mask0,
                /* DefaultConstructorMarker */ null,
            )
        }
    }

    /**
     * Accepts only a non-null value; a null property value is still allowed. It writes one JSON
     * object containing all 31 names, in the same order as the options table.
     */
    override fun toJson(writer: JsonWriter, value: ImpactFileDetail?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The names here are string literals and are not read from options, so renaming a JSON key
        // means changing it in both places for reading and writing to stay symmetric.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("slug")
        stringAdapter.toJson(writer, value.slug)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("subheadline")
        stringAdapter.toJson(writer, value.subheadline)
        writer.name("category")
        stringAdapter.toJson(writer, value.category)
        writer.name("category_label")
        stringAdapter.toJson(writer, value.category_label)
        writer.name("location")
        stringAdapter.toJson(writer, value.location)
        // For nullable properties, a null value is passed to the delegate adapter. Whether the
        // name and a null literal then appear in the output depends on the writer's serializeNulls
        // setting.
        writer.name("lga")
        nullableIntAdapter.toJson(writer, value.lga)
        writer.name("lga_name")
        nullableStringAdapter.toJson(writer, value.lga_name)
        writer.name("ward")
        nullableIntAdapter.toJson(writer, value.ward)
        writer.name("ward_name")
        nullableStringAdapter.toJson(writer, value.ward_name)
        writer.name("verification_status")
        stringAdapter.toJson(writer, value.verification_status)
        writer.name("verification_status_label")
        stringAdapter.toJson(writer, value.verification_status_label)
        writer.name("reporter_credit")
        stringAdapter.toJson(writer, value.reporter_credit)
        writer.name("author_name")
        nullableStringAdapter.toJson(writer, value.author_name)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value.image)
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.name("meta_description")
        stringAdapter.toJson(writer, value.meta_description)
        writer.name("views")
        intAdapter.toJson(writer, value.views)
        writer.name("read_time")
        intAdapter.toJson(writer, value.read_time)
        writer.name("published_at")
        nullableStringAdapter.toJson(writer, value.published_at)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("story_id")
        nullableStringAdapter.toJson(writer, value.story_id)
        writer.name("source_name")
        stringAdapter.toJson(writer, value.source_name)
        writer.name("source_url")
        stringAdapter.toJson(writer, value.source_url)
        writer.name("story_kind")
        stringAdapter.toJson(writer, value.story_kind)
        writer.name("impact_category")
        stringAdapter.toJson(writer, value.impact_category)
        writer.name("impact_category_label")
        stringAdapter.toJson(writer, value.impact_category_label)
        writer.name("update_count")
        intAdapter.toJson(writer, value.update_count)
        // Writing the nested object is left to the StoryFile adapter resolved at construction, and
        // likewise to the ImpactSixParts adapter for six_parts.
        writer.name("story_file")
        nullableStoryFileAdapter.toJson(writer, value.story_file)
        writer.name("six_parts")
        nullableImpactSixPartsAdapter.toJson(writer, value.six_parts)
        writer.endObject()
    }
}
