/*
 * Converts JSON objects to and from LinkedStory with Moshi, using the keys id, slug, title,
 * category, image, published_at and story_id. fromJson matches each name against one options table
 * and hands the value to an Int, non-null String or nullable String adapter. It also records which
 * of the seven keys it saw in a bit mask. When all seven appeared it calls the constructor
 * directly; otherwise it passes the mask to a constructor found by reflection and cached after the
 * first lookup. toJson writes the same seven names in a fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LinkedStoryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LinkedStory>() {
    /**
     * The position in this list is what selectName returns, so the order must match the when
     * branches in fromJson: 0 is id through 6 is story_id.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "slug", "title", "category", "image", "published_at",
            "story_id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "slug")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "image")

    /**
     * Volatile so a constructor cached by one thread is visible to others; two threads racing on
     * the first lookup may both look it up, which only repeats work.
     */
    @Volatile
    private var constructorRef: Constructor<LinkedStory>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("LinkedStory").append(')') }

    override fun fromJson(reader: JsonReader): LinkedStory {
        // Starts with every bit set. Each key read clears its own bit: id 1, slug 2, title 4,
        // category 8, image 16, published_at 32, story_id 64.
        var mask0 = -1
        var id: Int? = 0
        var slug: String? = null
        var title: String? = null
        var category: String? = null
        var image: String? = null
        var published_at: String? = null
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
                    // A JSON null for id, slug, title or category throws instead of being stored,
                    // and a repeated key overwrites the earlier value.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug",
                        "slug", reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "category", "category", reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    // A JSON null is stored here and still clears the bit, so an explicit null is
                    // kept rather than replaced by a default.
                    image = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    published_at = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (32.inv())
                }
                6 -> {
                    story_id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (64.inv())
                }
            }
        }
        reader.endObject()
        // 0xffffff80 is -1 with the low seven bits cleared, meaning every key appeared. For
        // example, an object missing only image leaves bit 16 set, giving 0xffffff90, so the
        // reflective path runs.
        if (mask0 == 0xffffff80.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return LinkedStory(
                id = id!!,
                slug = slug!!,
                title = title!!,
                category = category!!,
                image = image,
                published_at = published_at,
                story_id = story_id
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<LinkedStory> = this.constructorRef ?:
                LinkedStory::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Each bit still set in mask makes the constructor use that parameter's declared
            // default instead of the passed value. Unseen keys therefore pass their starting
            // values (0 for id, null otherwise) harmlessly, and the final null fills the marker
            // parameter.
            return localConstructor.newInstance(
                id,
                slug,
                title,
                category,
                image,
                published_at,
                story_id,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: LinkedStory?) {
        if (value_ == null) {
            // This adapter accepts only non-null values; null support comes from wrapping it, as
            // the message says.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven names are written on every call in a fixed order, the nullable ones included.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("slug")
        stringAdapter.toJson(writer, value_.slug)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("category")
        stringAdapter.toJson(writer, value_.category)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value_.image)
        writer.name("published_at")
        nullableStringAdapter.toJson(writer, value_.published_at)
        writer.name("story_id")
        nullableStringAdapter.toJson(writer, value_.story_id)
        writer.endObject()
    }
}
