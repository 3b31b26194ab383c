/*
 * Converts BriefingSection objects to and from JSON objects with Moshi. fromJson matches each
 * known name against the options table and hands each value to the string, boolean or block-list
 * adapter. It records in a bitmask which fields arrived, then builds the object. It uses the plain
 * constructor when all seven fields were read, and otherwise the reflective defaults constructor,
 * which is cached in a field shared across calls. toJson writes every field back under the same
 * names.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

// Generated Moshi adapter — see BriefingSection.kt for field semantics.
class BriefingSectionJsonAdapter(moshi: Moshi) : JsonAdapter<BriefingSection>() {

    /**
     * Each name's position here is the case number that selectName returns in fromJson. It is also
     * the mask bit cleared for that field, and it must line up with the constructor's parameter
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "key", "title", "short_title", "restricted", "empty", "empty_text", "blocks"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "key")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "restricted")

    /**
     * Built from a parameterized List type so that each element is read and written by the
     * BriefingBlock adapter.
     */
    private val listOfBriefingBlockAdapter: JsonAdapter<List<BriefingBlock>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, BriefingBlock::class.java),
            emptySet(), "blocks"
        )

    /**
     * Looked up on first need and reused afterwards. It is volatile so one thread's write is
     * visible to others, and concurrent first calls may each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<BriefingSection>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BriefingSection)"

    override fun fromJson(reader: JsonReader): BriefingSection {
        // Starts with all 32 bits set. Each field read clears its own bit, so a bit still set
        // means that field was absent and its declared default applies.
        var mask = -1
        var key: String? = null
        var title: String? = null
        var shortTitle: String? = null
        // These start as false instead of null because they are passed to primitive boolean
        // parameters of the reflected constructor, where a null argument would make the call fail.
        var restricted: Boolean? = false
        var empty: Boolean? = false
        var emptyText: String? = null
        var blocks: List<BriefingBlock>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    key = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected with an exception rather than replaced by
                    // the default. Only a missing name falls back to the default.
                    if (key == null) throw Util.unexpectedNull("key", "key", reader)
                    // Clears bit 0, for example turning -1 into 0xFFFFFFFE. The other cases clear
                    // bits 1 to 6 the same way.
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    shortTitle = stringAdapter.fromJson(reader)
                    if (shortTitle == null) throw Util.unexpectedNull("short_title", "short_title", reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    restricted = booleanAdapter.fromJson(reader)
                    if (restricted == null) throw Util.unexpectedNull("restricted", "restricted", reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    empty = booleanAdapter.fromJson(reader)
                    if (empty == null) throw Util.unexpectedNull("empty", "empty", reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    emptyText = stringAdapter.fromJson(reader)
                    if (emptyText == null) throw Util.unexpectedNull("empty_text", "empty_text", reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    blocks = listOfBriefingBlockAdapter.fromJson(reader)
                    if (blocks == null) throw Util.unexpectedNull("blocks", "blocks", reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }
            }
        }
        reader.endObject()

        // This value is the mask with its low seven bits cleared, meaning every field was read.
        // The non-null assertions then hold, and no defaults are needed.
        if (mask == 0xFFFFFF80.toInt()) {
            return BriefingSection(
                key = key!!, title = title!!, short_title = shortTitle!!,
                restricted = restricted!!, empty = empty!!,
                empty_text = emptyText!!, blocks = blocks!!
            )
        }

        // Example: JSON with only key and blocks leaves the mask at 0xFFFFFFBE. Bits 1 to 5 stay
        // set, so this path fills title, short_title, restricted, empty and empty_text from their
        // declared defaults.
        var ctor = constructorRef
        if (ctor == null) {
            ctor = BriefingSection::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                String::class.java, List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = ctor
        }
        // Unread fields are passed as null, or false for the booleans. The constructor uses the
        // default instead wherever the matching mask bit is set, and the trailing null fills the
        // marker parameter.
        return ctor.newInstance(
            key, title, shortTitle, restricted, empty,
            emptyText, blocks, mask, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: BriefingSection?) {
        // A null value cannot be written here; a nullable caller needs the nullSafe wrapper.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // All seven fields are always written, even ones equal to their defaults, so the output
        // reads back with a full mask.
        writer.beginObject()
        writer.name("key"); stringAdapter.toJson(writer, value_.key)
        writer.name("title"); stringAdapter.toJson(writer, value_.title)
        writer.name("short_title"); stringAdapter.toJson(writer, value_.short_title)
        writer.name("restricted"); booleanAdapter.toJson(writer, value_.restricted)
        writer.name("empty"); booleanAdapter.toJson(writer, value_.empty)
        writer.name("empty_text"); stringAdapter.toJson(writer, value_.empty_text)
        writer.name("blocks"); listOfBriefingBlockAdapter.toJson(writer, value_.blocks)
        writer.endObject()
    }
}
