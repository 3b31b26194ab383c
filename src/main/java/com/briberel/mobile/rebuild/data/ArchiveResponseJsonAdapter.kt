/*
 * Converts ArchiveResponse to and from a JSON object with Moshi, using per-type adapters taken
 * from the Moshi instance at construction. fromJson matches each key against a fixed option list,
 * keeps its value in a local and clears that key's bit in a mask. After the object ends, the mask
 * decides between the primary constructor and a reflectively found defaults constructor, cached in
 * constructorRef. toJson writes all ten keys in a fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArchiveResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ArchiveResponse>() {
    /**
     * Caches the defaults constructor after its first reflective lookup; Volatile lets a value
     * stored by one thread be seen by others, though two threads on first use may each do the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ArchiveResponse>? = null

    /**
     * Key order fixes the indices selectName returns, 0 for match_type up to 9 for promises_total;
     * the when branches and mask bits in fromJson follow this order and must be renumbered if a
     * key is inserted or moved.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("match_type", "story", "params", "counts", "stories", 
            "stories_total", "updates", "updates_total", "promises", "promises_total")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "match_type")
    private val nullableArchiveStoryRowAdapter: JsonAdapter<ArchiveStoryRow?> = moshi.adapter(ArchiveStoryRow::class.java, emptySet(), "story")
    private val nullableArchiveParamsAdapter: JsonAdapter<ArchiveParams?> = moshi.adapter(ArchiveParams::class.java, emptySet(), "params")
    private val mapOfStringIntAdapter: JsonAdapter<Map<String, Int>> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, Int::class.javaObjectType), emptySet(), "counts")
    private val listOfArchiveStoryRowAdapter: JsonAdapter<List<ArchiveStoryRow>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ArchiveStoryRow::class.java), emptySet(), "stories")
    /**
     * One non-null Int adapter serves all three totals, so a JSON null in any of them is rejected.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "stories_total")
    private val listOfArchiveUpdateRowAdapter: JsonAdapter<List<ArchiveUpdateRow>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ArchiveUpdateRow::class.java), emptySet(), "updates")
    private val listOfPromiseItemAdapter: JsonAdapter<List<PromiseItem>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, PromiseItem::class.java), emptySet(), "promises")

    override fun toString(): String = "GeneratedJsonAdapter(ArchiveResponse)"

    override fun fromJson(reader: JsonReader): ArchiveResponse {
        var match_type: String? = null
        var story: ArchiveStoryRow? = null
        var params: ArchiveParams? = null
        var counts: Map<String, Int>? = null
        var stories: List<ArchiveStoryRow>? = null
        // The totals start at 0, not null, because they go to primitive int parameters of the
        // reflective constructor, which cannot take null; when the key is absent, its still-set
        // mask bit makes the constructor use the class default.
        var stories_total: Int? = 0
        var updates: List<ArchiveUpdateRow>? = null
        var updates_total: Int? = 0
        var promises: List<PromiseItem>? = null
        var promises_total: Int? = 0
        // Each cleared bit marks a field present in the JSON; the rest take the class defaults.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options, and that key and its whole value are
            // skipped; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    match_type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("match_type", "match_type", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // A JSON null is accepted and still clears the bit, so an explicit null
                    // replaces any default for story; params behaves the same way.
                    story = nullableArchiveStoryRowAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    params = nullableArchiveParamsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    counts = mapOfStringIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("counts", "counts", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    stories = listOfArchiveStoryRowAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stories", "stories", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    stories_total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stories_total", "stories_total", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    updates = listOfArchiveUpdateRowAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updates", "updates", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    updates_total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updates_total", "updates_total", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    promises = listOfPromiseItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("promises", "promises", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    promises_total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("promises_total", "promises_total", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // With all ten keys present, -1 loses its low ten bits (0x3FF) and becomes -1024; only
        // then is the primary constructor called, and the casts hold because each non-nullable
        // branch threw on null.
        if (mask0 == -1024) {
            return ArchiveResponse(
                match_type = match_type as String,
                story = story,
                params = params,
                counts = counts as Map<String, Int>,
                stories = stories as List<ArchiveStoryRow>,
                stories_total = stories_total as Int,
                updates = updates as List<ArchiveUpdateRow>,
                updates_total = updates_total as Int,
                promises = promises as List<PromiseItem>,
                promises_total = promises_total as Int,
            )
        }

        // With any key missing, the synthetic constructor is used; it takes the ten properties,
        // then the mask as the fourth primitive int, then a marker, and uses ArchiveResponse's
        // default for each property whose bit is still set.
        val localConstructor: Constructor<ArchiveResponse> = this.constructorRef
            ?: ArchiveResponse::class.java.getDeclaredConstructor(
                String::class.java, ArchiveStoryRow::class.java, ArchiveParams::class.java, Map::class.java,
                List::class.java, Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
                List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // For example, a body with only match_type and stories leaves mask0 = -1 & ~0x1 & ~0x10 =
        // -18, so the other eight properties take their defaults; the trailing null fills the
        // marker parameter.
        return localConstructor.newInstance(
            match_type, story, params, counts, stories, stories_total, updates,
            updates_total, promises, promises_total, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value: ArchiveResponse?) {
        // Callers that need a null written must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All ten keys are written on every call, including properties that still hold their
        // defaults.
        writer.beginObject()
        writer.name("match_type")
        stringAdapter.toJson(writer, value.match_type)
        writer.name("story")
        nullableArchiveStoryRowAdapter.toJson(writer, value.story)
        writer.name("params")
        nullableArchiveParamsAdapter.toJson(writer, value.params)
        writer.name("counts")
        mapOfStringIntAdapter.toJson(writer, value.counts)
        writer.name("stories")
        listOfArchiveStoryRowAdapter.toJson(writer, value.stories)
        writer.name("stories_total")
        intAdapter.toJson(writer, value.stories_total)
        writer.name("updates")
        listOfArchiveUpdateRowAdapter.toJson(writer, value.updates)
        writer.name("updates_total")
        intAdapter.toJson(writer, value.updates_total)
        writer.name("promises")
        listOfPromiseItemAdapter.toJson(writer, value.promises)
        writer.name("promises_total")
        intAdapter.toJson(writer, value.promises_total)
        writer.endObject()
    }
}
