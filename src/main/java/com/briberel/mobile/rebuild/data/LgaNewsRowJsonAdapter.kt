/*
 * Converts JSON objects to and from LgaNewsRow. fromJson reads keys in any order, matching each
 * against `options` and decoding it with one of three shared adapters. It records which keys it
 * has seen by clearing bits in `mask0` and skips any unknown keys. When all eight keys are
 * present, it calls the constructor directly. Otherwise it passes the mask to Kotlin's synthetic
 * defaults constructor, which it finds by reflection once and caches in `constructorRef`.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi JSON adapter for LgaNewsRow
 */
class LgaNewsRowJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LgaNewsRow>() {
    /**
     * Key order fixes the index that selectName returns, and index n maps to mask bit 1 shl n in
     * fromJson: "lga" is index 0 and bit 1, and "projects" is index 7 and bit 128; an unmatched
     * key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "lga", "name", "zone", "zone_name", "slug", "stories", "promises", "projects",
    )

    /**
     * Each adapter serves every property of its type, and the last argument only labels the
     * lookup.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "lga")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Built from the boxed Integer type so that JSON null is accepted for zone.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "zone")

    @Volatile
    private var constructorRef: Constructor<LgaNewsRow>? = null

    override fun fromJson(reader: JsonReader): LgaNewsRow? {
        // Starts with all bits set, and each decoded key clears its own bit; a bit still set marks
        // an absent key, so the defaults constructor uses that parameter's default.
        var mask0 = -1
        // These values are placeholders for absent keys, and the constructor ignores them because
        // their mask bits stay set.
        var lga: Int? = 0
        var name: String? = null
        var zone: Int? = null
        var zoneName: String? = null
        var slug: String? = null
        var stories: Int? = 0
        var promises: Int? = 0
        var projects: Int? = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    lga = intAdapter.fromJson(reader)
                    // A null from a non-null property raises Moshi's JsonDataException, which
                    // names the property, the JSON key and the reader path.
                    if (lga == null) {
                        throw Util.unexpectedNull("lga", "lga", reader)
                    }
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    // An explicit JSON null still clears the bit, so null is passed as given
                    // instead of being replaced by the default.
                    zone = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    zoneName = stringAdapter.fromJson(reader)
                    if (zoneName == null) {
                        throw Util.unexpectedNull("zone_name", "zone_name", reader)
                    }
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    slug = stringAdapter.fromJson(reader)
                    if (slug == null) {
                        throw Util.unexpectedNull("slug", "slug", reader)
                    }
                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    stories = intAdapter.fromJson(reader)
                    if (stories == null) {
                        throw Util.unexpectedNull("stories", "stories", reader)
                    }
                    mask0 = mask0 and (32.inv())
                }
                6 -> {
                    promises = intAdapter.fromJson(reader)
                    if (promises == null) {
                        throw Util.unexpectedNull("promises", "promises", reader)
                    }
                    mask0 = mask0 and (64.inv())
                }
                7 -> {
                    projects = intAdapter.fromJson(reader)
                    if (projects == null) {
                        throw Util.unexpectedNull("projects", "projects", reader)
                    }
                    mask0 = mask0 and (128.inv())
                }
                -1 -> {
                    // Consumes both the unknown name and its value so the reader lands on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All eight fields were present, so no defaults are needed
        if (mask0 == 0xffffff00.toInt()) {
            return LgaNewsRow(
                lga = lga!!,
                name = name!!,
                zone = zone,
                zone_name = zoneName!!,
                slug = slug!!,
                stories = stories!!,
                promises = promises!!,
                projects = projects!!,
            )
        }

        val localConstructor = this.constructorRef
        return if (localConstructor == null) {
            // The synthetic constructor takes the eight property types, then an int mask and a
            // DefaultConstructorMarker, which is why newInstance gets mask0 and null last.
            val constructor = LgaNewsRow::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            constructor.newInstance(
                lga,
                name,
                zone,
                zoneName,
                slug,
                stories,
                promises,
                projects,
                mask0,
                null
            )
        } else {
            localConstructor.newInstance(
                lga,
                name,
                zone,
                zoneName,
                slug,
                stories,
                promises,
                projects,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: LgaNewsRow?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in `options` order, so this output reads back with every bit cleared
        // and takes the direct path.
        writer.beginObject()
        writer.name("lga")
        intAdapter.toJson(writer, value.lga)

        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.name("zone")
        // Whether a null zone's key appears in the output depends on the writer's serializeNulls
        // setting.
        nullableIntAdapter.toJson(writer, value.zone)

        writer.name("zone_name")
        stringAdapter.toJson(writer, value.zone_name)

        writer.name("slug")
        stringAdapter.toJson(writer, value.slug)

        writer.name("stories")
        intAdapter.toJson(writer, value.stories)

        writer.name("promises")
        intAdapter.toJson(writer, value.promises)

        writer.name("projects")
        intAdapter.toJson(writer, value.projects)

        writer.endObject()
    }

    /**
     * Capacity 32 equals the output length: 21 characters of prefix, 10 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("LgaNewsRow").append(')')
    }
}
