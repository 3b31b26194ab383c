/*
 * Reads and writes StoryClaim as a JSON object with eight keys, using one Int adapter, one String
 * adapter that rejects null, and one that allows null for created_at and updated_at. fromJson
 * clears one bit per key it finds. If all eight appeared it calls the primary constructor
 * directly; otherwise it calls a reflected defaults constructor with the mask, so the missing
 * properties take their declared defaults. toJson writes every key in a fixed order, including
 * explicit nulls for the two timestamps.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StoryClaimJsonAdapter(moshi: Moshi) : JsonAdapter<StoryClaim>() {
    private val options = JsonReader.Options.of("id", "text", "status", "status_label", "source_name", "source_url", "created_at", "updated_at")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "id")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "text")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "created_at")
    @Volatile
    private var constructorRef: Constructor<StoryClaim>? = null

    override fun toString(): String = "GeneratedJsonAdapter(StoryClaim)"

    override fun fromJson(reader: JsonReader): StoryClaim {
        var id: Int? = 0
        var text: String? = null
        var status: String? = null
        var statusLabel: String? = null
        var sourceName: String? = null
        var sourceUrl: String? = null
        var createdAt: String? = null
        var updatedAt: String? = null
        // Each set bit marks a property that was absent and keeps its default value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    statusLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status_label", "status_label", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    sourceName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source_name", "source_name", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    sourceUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source_url", "source_url", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    // An explicit JSON null is accepted here and still clears the bit, so null is
                    // passed to the constructor instead of the default.
                    createdAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    updatedAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }
            }
        }
        reader.endObject()
        // -256 has the low eight bits cleared and every higher bit set, which happens only when
        // all eight keys were read; the casts then never meet null, because each non-null string
        // branch throws on null.
        if (mask == -256) {
            return StoryClaim(id ?: 0, text as String, status as String, statusLabel as String, sourceName as String, sourceUrl as String, createdAt, updatedAt)
        } else {
            var ctor = constructorRef
            if (ctor == null) {
                ctor = StoryClaim::class.java.getDeclaredConstructor(Int::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = ctor
            }
            // The trailing null fills the marker parameter. Set bits in mask tell that constructor
            // which arguments to replace with their defaults, so the null placeholders in the
            // unread string locals are not used.
            return ctor.newInstance(id, text, status, statusLabel, sourceName, sourceUrl, createdAt, updatedAt, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: StoryClaim?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("status_label")
        stringAdapter.toJson(writer, value_.status_label)
        writer.name("source_name")
        stringAdapter.toJson(writer, value_.source_name)
        writer.name("source_url")
        stringAdapter.toJson(writer, value_.source_url)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value_.created_at)
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value_.updated_at)
        writer.endObject()
    }
}
