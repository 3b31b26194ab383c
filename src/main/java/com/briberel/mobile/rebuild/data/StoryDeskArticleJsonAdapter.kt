/*
 * Converts StoryDeskArticle to and from JSON with Moshi. fromJson walks the object's keys and
 * matches each against the options table by index. It reads the value with a shared Int, String or
 * nullable String adapter and clears that property's bit in a mask. If every bit is cleared it
 * calls the primary constructor. Otherwise it passes the mask to Kotlin's synthetic defaults
 * constructor, so missing keys take their declared defaults.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StoryDeskArticleJsonAdapter(moshi: Moshi) : JsonAdapter<StoryDeskArticle>() {
    /**
     * Index order here must match the when branches in fromJson: selectName gives 0 for id through
     * 7 for verification_status_label, and -1 for any other name.
     */
    private val options: Options = Options.of("id", "slug", "title", "status",
        "story_id", "category", "verification_status", "verification_status_label")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "slug")

    /**
     * story_id gets its own nullable-typed adapter so a JSON null is stored as null instead of
     * hitting the unexpectedNull check used for the other strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "story_id")

    @Volatile
    private var constructorRef: Constructor<StoryDeskArticle>? = null

    /**
     * Capacity 38 is the exact length of the resulting text,
     * GeneratedJsonAdapter(StoryDeskArticle).
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("StoryDeskArticle").append(')')
    }

    override fun fromJson(reader: JsonReader): StoryDeskArticle {
        var id: Int = 0
        var slug: String? = null
        var title: String? = null
        var status: String? = null
        var story_id: String? = null
        var category: String? = null
        var verification_status: String? = null
        var verification_status_label: String? = null
        // Every bit starts set, meaning "use the default"; each branch clears its property's bit,
        // from 0x1 for id up to 0x80 for verification_status_label.
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected with the property name in the error, while
                    // a missing id is left to its default of 0.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug",
                        reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                        reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    // No null check here: an explicit null still clears the bit, so story_id ends
                    // up null either way.
                    story_id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
                        "category", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    verification_status = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("verification_status", "verification_status", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    verification_status_label = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("verification_status_label", "verification_status_label",
                            reader)
                    mask0 = mask0 and 0x80.inv()
                }
            }
        }
        reader.endObject()
        // All eight properties were present: use the primary constructor.
        if (mask0 == 0xffffff00.toInt()) {
            // The !! casts hold because a cleared bit means that string was read and passed its
            // null check.
            return StoryDeskArticle(
                id = id,
                slug = slug!!,
                title = title!!,
                status = status!!,
                story_id = story_id,
                category = category!!,
                verification_status = verification_status!!,
                verification_status_label = verification_status_label!!
            )
        } else {
            // Example: JSON with only id and title clears 0x1 and 0x4, leaving mask0 as
            // 0xfffffffa, and the set bits tell this constructor to use defaults for the other six
            // properties.
            val localConstructor: Constructor<StoryDeskArticle> = this.constructorRef ?:
            StoryDeskArticle::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker slot; unread strings arrive as
            // null but are replaced by their defaults because their bits are set.
            return localConstructor.newInstance(
                id,
                slug,
                title,
                status,
                story_id,
                category,
                verification_status,
                verification_status_label,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: StoryDeskArticle?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight properties are always written, defaults included, so an object read from JSON
        // with missing keys is written back with those defaults filled in.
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
        nullableStringAdapter.toJson(writer, value_.story_id)
        writer.name("category")
        stringAdapter.toJson(writer, value_.category)
        writer.name("verification_status")
        stringAdapter.toJson(writer, value_.verification_status)
        writer.name("verification_status_label")
        stringAdapter.toJson(writer, value_.verification_status_label)
        writer.endObject()
    }
}
