/*
 * Converts JSON objects to and from LgaNewsTotals, whose four Int properties all share one
 * adapter. fromJson clears one mask bit for each key it finds and skips unknown keys. It builds
 * the object directly when all four keys appear. Otherwise it passes the mask to a reflectively
 * found defaults constructor, which is cached after first use, so absent totals become 0.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi JSON adapter for LgaNewsTotals
 */
class LgaNewsTotalsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LgaNewsTotals>() {
    /**
     * The position of each key is its selectName index n, which maps to mask bit 1 shl n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "lgas", "stories", "promises", "projects"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "lgas")

    @Volatile
    private var constructorRef: Constructor<LgaNewsTotals>? = null

    override fun fromJson(reader: JsonReader): LgaNewsTotals? {
        // Every bit starts set, and each decoded key clears its own bit; a bit left set tells the
        // defaults constructor to substitute 0 for that total.
        var mask0 = -1
        var lgas: Int? = 0
        var stories: Int? = 0
        var promises: Int? = 0
        var projects: Int? = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    lgas = intAdapter.fromJson(reader)
                    // A null result throws Moshi's JsonDataException, which names the property,
                    // the key and the reader path.
                    if (lgas == null) {
                        throw Util.unexpectedNull("lgas", "lgas", reader)
                    }
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    stories = intAdapter.fromJson(reader)
                    if (stories == null) {
                        throw Util.unexpectedNull("stories", "stories", reader)
                    }
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    promises = intAdapter.fromJson(reader)
                    if (promises == null) {
                        throw Util.unexpectedNull("promises", "promises", reader)
                    }
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    projects = intAdapter.fromJson(reader)
                    if (projects == null) {
                        throw Util.unexpectedNull("projects", "projects", reader)
                    }
                    mask0 = mask0 and (8.inv())
                }
                -1 -> {
                    // Skips both the name and the value of an unrecognised key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All four fields were present, so no defaults are needed
        if (mask0 == 0xfffffff0.toInt()) {
            return LgaNewsTotals(
                lgas = lgas!!,
                stories = stories!!,
                promises = promises!!,
                projects = projects!!
            )
        }

        val localConstructor = this.constructorRef
        return if (localConstructor == null) {
            // The parameter list is four ints, the int mask and a DefaultConstructorMarker, so
            // newInstance receives mask0 and null last.
            val constructor = LgaNewsTotals::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            constructor.newInstance(lgas, stories, promises, projects, mask0, null)
        } else {
            localConstructor.newInstance(lgas, stories, promises, projects, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: LgaNewsTotals?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four keys are always written, so reading this output back takes the
        // direct-constructor path.
        writer.beginObject()
        writer.name("lgas")
        intAdapter.toJson(writer, value.lgas)

        writer.name("stories")
        intAdapter.toJson(writer, value.stories)

        writer.name("promises")
        intAdapter.toJson(writer, value.promises)

        writer.name("projects")
        intAdapter.toJson(writer, value.projects)

        writer.endObject()
    }

    /**
     * Capacity 35 matches the 21-character prefix, the 13-character class name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("LgaNewsTotals").append(')')
    }
}
