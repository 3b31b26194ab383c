/*
 * Reads and writes StoryDeskIdResult as a JSON object with keys id and status, using a bit mask in
 * which reading a key clears its bit. A fully read object goes to the public constructor, while a
 * partial one goes through a cached synthetic constructor that fills in the declared defaults.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StoryDeskIdResultJsonAdapter(moshi: Moshi) : JsonAdapter<StoryDeskIdResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "status")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "status")

    @Volatile
    private var constructorRef: Constructor<StoryDeskIdResult>? = null

    override fun toString(): String = "GeneratedJsonAdapter(StoryDeskIdResult)"

    override fun fromJson(reader: JsonReader): StoryDeskIdResult {
        // id starts at 0 so the reflective call can unbox it into the primitive parameter even
        // when the key is absent.
        var id: Int? = 0
        var status: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                    mask0 = mask0 and 0x0001.inv()
                }
                1 -> {
                    // A JSON null status throws rather than using the default.
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                            "status", reader)
                    mask0 = mask0 and 0x0002.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means bits 0 and 1 are both clear; for {"id": 7} mask0 stays 0xfffffffe, so
        // the synthetic constructor gets 7, a null status placeholder, 0xfffffffe and null, and
        // status takes its declared default.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return StoryDeskIdResult(
                id = id as Int,
                status = status as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            val localConstructor: Constructor<StoryDeskIdResult> =
                this.constructorRef ?:
                    StoryDeskIdResult::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { constructorRef = it }
            return localConstructor.newInstance(
                id,
                status,
                mask0,
                null
            )
        }
    }

    /**
     * Always writes both keys, and a null value throws, so callers that need null must wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: StoryDeskIdResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
