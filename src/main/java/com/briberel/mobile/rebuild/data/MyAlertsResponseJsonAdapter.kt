/*
 * Converts MyAlertsResponse to and from JSON objects with Moshi, passing each property to a
 * delegate adapter taken from the Moshi instance at construction. fromJson reads keys in any order
 * and records in a bitmask which of the five properties were present. It then calls the primary
 * constructor when all five appeared, or otherwise the Kotlin default-argument constructor, which
 * it finds by reflection and caches. toJson writes all five properties in declaration order, and
 * the cached constructor is the only state shared between calls.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MyAlertsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MyAlertsResponse>() {

    /**
     * Positions here are the indexes selectName returns, so they must stay in step with the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "count", "next", "previous", "results", "unread",
    )

    /**
     * One Int adapter serves both count and unread; the last argument only names the property in
     * error messages.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "count")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "next")
    private val listOfMyAlertRowAdapter: JsonAdapter<List<MyAlertRow>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, MyAlertRow::class.java),
            emptySet(),
            "results",
        )

    /**
     * Looked up on the first read that lacks a property and reused afterwards; threads racing on
     * that first read may each perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MyAlertsResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(MyAlertsResponse)"

    override fun fromJson(reader: JsonReader): MyAlertsResponse? {
        var count: Int = 0
        var next: String? = null
        var previous: String? = null
        // results stays null until read; the other locals hold placeholders that only matter once
        // their bit is cleared.
        var results: List<MyAlertRow>? = null
        var unread: Int = 0
        // Each cleared bit marks a property read from JSON; set bits fall back to defaults.
        var seenMarkerMask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again and its last value wins, while its bit simply stays
            // cleared.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for count is rejected through Util.unexpectedNull
                    // rather than replaced by the default; next and previous below accept null.
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
                    seenMarkerMask = seenMarkerMask and 0x1.inv()
                }
                1 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    seenMarkerMask = seenMarkerMask and 0x2.inv()
                }
                2 -> {
                    previous = nullableStringAdapter.fromJson(reader)
                    seenMarkerMask = seenMarkerMask and 0x4.inv()
                }
                3 -> {
                    results = listOfMyAlertRowAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("results", "results", reader)
                    seenMarkerMask = seenMarkerMask and 0x8.inv()
                }
                4 -> {
                    unread = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unread", "unread", reader)
                    seenMarkerMask = seenMarkerMask and 0x10.inv()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // -32 is -1 with the five low bits cleared, meaning every property appeared; results
        // cannot be null then because bit 3 is cleared only after a non-null list is stored.
        val result = if (seenMarkerMask == -32) {
            MyAlertsResponse(
                count = count,
                next = next,
                previous = previous,
                results = results!!,
                unread = unread,
            )
        } else {
            // Example: {"count":3,"results":[]} clears bits 0 and 3, giving mask -10; bits 1, 2
            // and 4 stay set, so the synthetic constructor uses the declared defaults for next,
            // previous and unread and ignores the values passed for them.
            @Suppress("UNCHECKED_CAST")
            val ctor = constructorRef ?: MyAlertsResponse::class.java
                .getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            // The trailing null fills the marker parameter, which only sets this constructor's
            // signature apart from the primary one.
            ctor.newInstance(count, next, previous, results, unread, seenMarkerMask, null)
        }

        return result
    }

    override fun toJson(writer: JsonWriter, value_: MyAlertsResponse?) {
        // Null input is refused here; wrapping the adapter with nullSafe() deals with null before
        // this method runs.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("count"); intAdapter.toJson(writer, value_.count)
        // Whether a null next or previous comes out as JSON null or is dropped depends on the
        // writer's serializeNulls setting.
        writer.name("next"); nullableStringAdapter.toJson(writer, value_.next)
        writer.name("previous"); nullableStringAdapter.toJson(writer, value_.previous)
        writer.name("results"); listOfMyAlertRowAdapter.toJson(writer, value_.results)
        writer.name("unread"); intAdapter.toJson(writer, value_.unread)
        writer.endObject()
    }
}
