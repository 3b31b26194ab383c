/*
 * Converts StoryEvidence to and from JSON objects keyed by its snake_case property names. fromJson
 * stores each recognised key in a local and records in a bitmask which keys appeared. It then
 * calls either the primary constructor or a cached synthetic constructor that fills the missing
 * properties with their declared defaults. toJson writes all eight properties in a fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StoryEvidenceJsonAdapter(moshi: Moshi) : JsonAdapter<StoryEvidence>() {
    /**
     * selectName returns indices in this order, so "id" is branch 0 and "file" is branch 5;
     * reordering keys means renumbering the when branches and mask bits together.
     */
    private val options = JsonReader.Options.of(
        "id", "kind", "kind_label", "title", "url", "file", "description", "created_at",
    )
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "id")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "kind")
    private val nullableStringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "file")
    @Volatile
    private var constructorRef: Constructor<StoryEvidence>? = null

    override fun toString(): String = "GeneratedJsonAdapter(StoryEvidence)"

    @Suppress("NULLABILITY_MISMATCH_INFERRED_TYPES", "UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): StoryEvidence {
        var id: Int? = 0
        var kind: String? = null
        var kindLabel: String? = null
        var title: String? = null
        var url: String? = null
        var file: String? = null
        var description: String? = null
        var createdAt: String? = null
        // Each property read clears its bit; leftover bits select constructor defaults.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside options are consumed together with their values, so extra
                    // fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-null property throws instead of taking the default;
                    // only an absent key gets the default.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    kindLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind_label", "kind_label", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    // An explicit null is accepted here and still clears the bit, unlike the
                    // non-null string keys.
                    file = nullableStringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    createdAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }
            }
        }
        reader.endObject()

        // With all eight keys present, bits 0–7 are cleared from -1, leaving 0xFFFFFF00, so the
        // plain constructor runs and the ?: fallbacks only satisfy non-null types.
        return if (mask == 0xFFFFFF00.toInt()) {
            StoryEvidence(
                id = id ?: 0,
                kind = kind ?: "",
                kind_label = kindLabel ?: "",
                title = title ?: "",
                url = url ?: "",
                file = file,
                description = description ?: "",
                created_at = createdAt,
            )
        } else {
            // For example, JSON with only id and title gives mask 0xFFFFFFF6, which still sets
            // bits 1, 2, 4, 5, 6 and 7, so this constructor substitutes "" for kind and null for
            // file.
            val ctor = constructorRef ?: StoryEvidence::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            // Arguments follow the declaration order; a value whose bit is still set is ignored in
            // favour of its default, and the trailing null fills the marker slot.
            ctor.newInstance(
                id,
                kind,
                kindLabel,
                title,
                url,
                file,
                description,
                createdAt,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: StoryEvidence?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Key strings match the options list, so the output parses back to an equal object.
        writer.name("id"); intAdapter.toJson(writer, value.id)
        writer.name("kind"); stringAdapter.toJson(writer, value.kind)
        writer.name("kind_label"); stringAdapter.toJson(writer, value.kind_label)
        writer.name("title"); stringAdapter.toJson(writer, value.title)
        writer.name("url"); stringAdapter.toJson(writer, value.url)
        writer.name("file"); nullableStringAdapter.toJson(writer, value.file)
        writer.name("description"); stringAdapter.toJson(writer, value.description)
        writer.name("created_at"); nullableStringAdapter.toJson(writer, value.created_at)
        writer.endObject()
    }
}
