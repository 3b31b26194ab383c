/*
 * Converts HomePillar to and from a JSON object with the string keys title, body and route.
 * fromJson accepts the keys in any order and skips unknown ones. It throws on an explicit null,
 * and after the object closes it throws if any of the three keys never appeared. toJson writes all
 * three keys in a fixed order.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HomePillarJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HomePillar>() {
    /**
     * The order of these names fixes the indices 0, 1 and 2 matched in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "body", "route")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("HomePillar").append(')')
    }

    override fun fromJson(reader: JsonReader): HomePillar {
        var title: String? = null
        var body: String? = null
        var route: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws here; a repeated key keeps its last value.
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                    "title", reader)
                1 -> body = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body",
                    "body", reader)
                2 -> route = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("route",
                    "route", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value leaves the reader positioned at the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field still null here never appeared in the object, so construction throws
        // missingProperty naming that key.
        return HomePillar(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            body = body ?: throw Util.missingProperty("body", "body", reader),
            route = route ?: throw Util.missingProperty("route", "route", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: HomePillar?) {
        // Null input is rejected rather than written as a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("body")
        stringAdapter.toJson(writer, value.body)
        writer.name("route")
        stringAdapter.toJson(writer, value.route)
        writer.endObject()
    }
}
