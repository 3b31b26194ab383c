/*
 * Reads and writes StoryDeskArticleResult as JSON through Moshi. fromJson matches the two known
 * keys by index, skips any other key, and clears one mask bit for each key it reads. When both
 * bits are clear it calls the primary constructor. Otherwise the synthetic constructor, looked up
 * once and cached, fills the missing property from its default. toJson always writes id first,
 * then verification_status.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StoryDeskArticleResultJsonAdapter(moshi: Moshi) : JsonAdapter<StoryDeskArticleResult>() {
    private val options: Options = Options.of("id", "verification_status")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "verification_status")

    @Volatile
    private var constructorRef: Constructor<StoryDeskArticleResult>? = null

    /**
     * 44 is the exact length of GeneratedJsonAdapter(StoryDeskArticleResult).
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("StoryDeskArticleResult").append(')')
    }

    override fun fromJson(reader: JsonReader): StoryDeskArticleResult {
        var id: Int = 0
        var verification_status: String? = null
        // Bit 0x1 tracks id and 0x2 tracks verification_status; a bit still set means the value
        // was not read and the default applies.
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
                    // An explicit JSON null throws, while an absent key leaves id at its default
                    // of 0.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    verification_status = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("verification_status", "verification_status", reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // Both properties were present: use the primary constructor.
        if (mask0 == 0xfffffffc.toInt()) {
            return StoryDeskArticleResult(
                id = id,
                verification_status = verification_status!!
            )
        } else {
            // Example: {"id": 5} clears only 0x1, giving 0xfffffffe, so the constructor receives a
            // null verification_status and puts the empty-string default in its place.
            val localConstructor: Constructor<StoryDeskArticleResult> = this.constructorRef ?:
            StoryDeskArticleResult::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            return localConstructor.newInstance(
                id,
                verification_status,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: StoryDeskArticleResult?) {
        // A null argument throws instead of producing a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("verification_status")
        stringAdapter.toJson(writer, value_.verification_status)
        writer.endObject()
    }
}
