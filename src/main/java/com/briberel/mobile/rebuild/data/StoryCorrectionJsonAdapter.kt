/*
 * Converts StoryCorrection objects to and from JSON objects. fromJson matches each key against a
 * fixed options table and reads its value with the adapter for that type. It clears one mask bit
 * per key seen. The mask then picks either the plain constructor or a cached reflective
 * constructor that fills absent parameters with their defaults.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StoryCorrectionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StoryCorrection>() {
    /**
     * Order here must match the branches in fromJson, where selectName returns 0 for id through 4
     * for created_at; reordering would send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "kind",
        "kind_label", "text", "created_at")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "id")

    /**
     * One adapter serves kind, kind_label and text; fromJson rejects a null read for any of them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "kind")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "created_at")

    /**
     * Stores the synthetic defaults constructor after its first lookup so later calls skip the
     * reflection; volatile makes the stored reference visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<StoryCorrection>? = null

    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("StoryCorrection").append(')')
        }

    override fun fromJson(reader: JsonReader): StoryCorrection {
        // id starts at 0 rather than null because it fills the primitive int slot of the synthetic
        // constructor when the key is absent; the set mask bit marks it unused.
        var id: Int? = 0
        var kind: String? = null
        var kindLabel: String? = null
        var text: String? = null
        var createdAt: String? = null
        // All bits start set; bits 0 to 4 stand for the five keys in options order, and each bit
        // is cleared when its key is read.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    kind = stringAdapter.fromJson(reader)
                    if (kind == null) {
                        throw Util.unexpectedNull("kind", "kind", reader)
                    }
                    mask = mask and 2.inv()
                }
                2 -> {
                    kindLabel = stringAdapter.fromJson(reader)
                    if (kindLabel == null) {
                        throw Util.unexpectedNull("kind_label", "kind_label", reader)
                    }
                    mask = mask and 4.inv()
                }
                3 -> {
                    text = stringAdapter.fromJson(reader)
                    if (text == null) {
                        throw Util.unexpectedNull("text", "text", reader)
                    }
                    mask = mask and 8.inv()
                }
                4 -> {
                    // An explicit JSON null still clears this bit, so it is kept as null rather
                    // than replaced by a default.
                    createdAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with its low five bits cleared, meaning every key was present; a
        // payload without created_at leaves 0xfffffff0, so the reflective branch runs with bit
        // 0x10 set.
        if (mask == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return StoryCorrection(
                id = id!!,
                kind = kind!!,
                kind_label = kindLabel!!,
                text = text!!,
                created_at = createdAt
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<StoryCorrection> = this.constructorRef ?:
                    StoryCorrection::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java,
                            String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                id,
                kind,
                kindLabel,
                text,
                createdAt,
                mask,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: StoryCorrection?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("kind")
        stringAdapter.toJson(writer, value_.kind)
        writer.name("kind_label")
        stringAdapter.toJson(writer, value_.kind_label)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value_.created_at)
        writer.endObject()
    }
}
