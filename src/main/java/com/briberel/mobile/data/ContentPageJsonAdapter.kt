/*
 * Converts ContentPage to and from JSON objects with Moshi. fromJson reads keys in any order and
 * records in a bit mask which ones appeared. When every key was present it calls the primary
 * constructor; otherwise it uses Kotlin's defaults constructor, found by reflection and cached.
 * toJson writes all fourteen keys back in a fixed order through the same three element adapters,
 * which are built once in the constructor.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContentPageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContentPage>() {
    /**
     * selectName returns a key's index in this list, or -1 for an unknown key; that index picks
     * both the when branch and the mask bit, so reordering these names means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "short_name",
        "motto", "title", "description", "vision", "mission", "message", "address", "phone",
        "email", "source", "pillars", "sections")

    /**
     * One adapter serves all twelve text fields; its result is stored without a null check because
     * those properties are String?.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * List adapters can return null for a JSON null; fromJson rejects that because pillars and
     * sections are non-null.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "pillars")

    private val listOfContentSectionAdapter: JsonAdapter<List<ContentSection>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ContentSection::class.java),
        emptySet(), "sections")

    @Volatile
    private var constructorRef: Constructor<ContentPage>? = null

    /**
     * Capacity 33 matches the built text: 21 + 11 + 1 characters.
     */
    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("ContentPage").append(')')
        }

    override fun fromJson(reader: JsonReader): ContentPage {
        var name: String? = null
        var short_name: String? = null
        var motto: String? = null
        var title: String? = null
        var description: String? = null
        var vision: String? = null
        var mission: String? = null
        var message: String? = null
        var address: String? = null
        var phone: String? = null
        var email: String? = null
        var source: String? = null
        var pillars: List<String>? = null
        var sections: List<ContentSection>? = null
        // Bit i stands for the key at index i in options, for i from 0 to 13. The mask starts with
        // every bit set (-1) and a bit is cleared when its key is read, so a bit still set means
        // that property's default should apply.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice overwrites the earlier value, and clearing its bit again changes
            // nothing.
            when (reader.selectName(options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    short_name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    motto = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    vision = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    mission = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    address = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    phone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    source = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    pillars = listOfStringAdapter.fromJson(reader)
                    // An explicit null for pillars fails here rather than falling back to the
                    // empty default; a missing key leaves the bit set and gets the default.
                    if (pillars == null) {
                        throw Util.unexpectedNull("pillars", "pillars", reader)
                    }
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    sections = listOfContentSectionAdapter.fromJson(reader)
                    if (sections == null) {
                        throw Util.unexpectedNull("sections", "sections", reader)
                    }
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffc000 has only the low fourteen bits cleared, meaning every key was read, so the !!
        // on pillars and sections cannot fail. Example: JSON with only name and pillars leaves
        // mask0 = 0xffffeffe and takes the else branch.
        if (mask0 == 0xffffc000.toInt()) {
            return ContentPage(
                name = name,
                short_name = short_name,
                motto = motto,
                title = title,
                description = description,
                vision = vision,
                mission = mission,
                message = message,
                address = address,
                phone = phone,
                email = email,
                source = source,
                pillars = pillars!!,
                sections = sections!!
            )
        } else {
            // The parameter list matches the Kotlin defaults constructor: the fourteen property
            // types, then an Int mask and the marker type.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: ContentPage::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Passing mask0 makes the constructor ignore each argument whose bit is set and use
            // its declared default, so a null pillars or sections for a missing key becomes an
            // empty list; the trailing null fills the marker slot.
            return localConstructor.newInstance(
                name,
                short_name,
                motto,
                title,
                description,
                vision,
                mission,
                message,
                address,
                phone,
                email,
                source,
                pillars,
                sections,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ContentPage?) {
        // A null page is rejected rather than written as a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys use the same names and order as options, so fromJson can read this output back.
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("short_name")
        nullableStringAdapter.toJson(writer, value.short_name)
        writer.name("motto")
        nullableStringAdapter.toJson(writer, value.motto)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("vision")
        nullableStringAdapter.toJson(writer, value.vision)
        writer.name("mission")
        nullableStringAdapter.toJson(writer, value.mission)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("address")
        nullableStringAdapter.toJson(writer, value.address)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value.phone)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("source")
        nullableStringAdapter.toJson(writer, value.source)
        writer.name("pillars")
        listOfStringAdapter.toJson(writer, value.pillars)
        writer.name("sections")
        listOfContentSectionAdapter.toJson(writer, value.sections)
        writer.endObject()
    }
}
