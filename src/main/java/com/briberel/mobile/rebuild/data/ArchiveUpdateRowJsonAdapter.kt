/*
 * Converts ArchiveUpdateRow objects to and from JSON objects with Moshi. fromJson walks the
 * object's keys and hands each known value to a child adapter built once in the constructor. It
 * also records in a bit mask which of the eleven properties appeared. When all of them appeared it
 * calls the primary constructor; otherwise it calls the Kotlin defaults constructor, which it
 * looks up by reflection once and caches, so absent keys take the data class defaults. toJson
 * writes all eleven names in a fixed order, and the cached constructor is the only state kept
 * between calls.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArchiveUpdateRowJsonAdapter(moshi: Moshi) : JsonAdapter<ArchiveUpdateRow>() {

    /**
     * The key order here fixes the indices that selectName returns, so it must match the branches
     * in fromJson; reordering only one side maps values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("id", "kind", "kind_label", "title", "body", "published_at", "created_at",
            "article", "section", "record_status", "correction_count")

    /**
     * Shared by id and correction_count.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    /**
     * Shared by the five non-null string properties: kind, kind_label, title, body and
     * record_status.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "kind")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "published_at")

    private val nullableArchiveArticleRefAdapter: JsonAdapter<ArchiveArticleRef?> =
        moshi.adapter(ArchiveArticleRef::class.java, emptySet(), "article")

    private val nullableArchiveSectionAdapter: JsonAdapter<ArchiveSection?> =
        moshi.adapter(ArchiveSection::class.java, emptySet(), "section")

    /**
     * Volatile so a constructor resolved on one thread is visible to others; if two threads race,
     * each resolves it and the later write wins, and both resolve to the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ArchiveUpdateRow>? = null

    override fun fromJson(reader: JsonReader): ArchiveUpdateRow {
        var id: Int = 0
        var kind: String? = null
        var kind_label: String? = null
        var title: String? = null
        var body: String? = null
        var published_at: String? = null
        var created_at: String? = null
        var article: ArchiveArticleRef? = null
        var section: ArchiveSection? = null
        var record_status: String? = null
        var correction_count: Int = 0
        // Starts with all 32 bits set, and each property read clears its own bit, from bit 0 for
        // id to bit 10 for correction_count. A bit below 11 that is still set therefore means that
        // key never appeared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are consumed together with their value and ignored, so
                    // extra fields in the feed do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-null property throws a JsonDataException naming the
                    // field instead of storing null. If a key repeats, the later value overwrites
                    // the earlier one.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind", reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    kind_label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind_label",
                        "kind_label", reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                        reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    body = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body", reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    // Nullable properties accept JSON null and still clear their bit, so an
                    // explicit null counts as present.
                    published_at = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    created_at = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    article = nullableArchiveArticleRefAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    section = nullableArchiveSectionAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    record_status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("record_status",
                        "record_status", reader)
                    mask = mask and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    correction_count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "correction_count", "correction_count", reader)
                    mask = mask and 0xFFFFFBFF.toInt()
                }
            }
        }
        reader.endObject()
        // All properties present: call the primary constructor directly.
        if (mask == 0xFFFFF800.toInt()) {
            // This branch runs only when bits 0 to 10 are all cleared (mask 0xFFFFF800). Each
            // non-null string was then assigned a non-null value, so the casts succeed.
            return ArchiveUpdateRow(
                id = id,
                kind = kind as String,
                kind_label = kind_label as String,
                title = title as String,
                body = body as String,
                published_at = published_at,
                created_at = created_at,
                article = article,
                section = section,
                record_status = record_status as String,
                correction_count = correction_count,
            )
        } else {
            // Some properties missing: use the defaults constructor with the bit mask.
            val localConstructor: Constructor<ArchiveUpdateRow> = this.constructorRef ?:
                    ArchiveUpdateRow::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, ArchiveArticleRef::class.java,
                    ArchiveSection::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // The reflective lookup runs only until the first successful call; later
                        // misses reuse the cached constructor.
                        this.constructorRef = it }
            // Arguments are the eleven properties, then the mask, then null for the marker
            // parameter. For example, a row without section and correction_count leaves bits 8 and
            // 10 set, giving mask 0xFFFFFD00, so the constructor uses null and 0 for those two.
            return localConstructor.newInstance(id, kind, kind_label, title, body, published_at, created_at,
                article, section, record_status, correction_count, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ArchiveUpdateRow?) {
        // Null values are not accepted here; callers that need them must wrap the adapter with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every name is written each time, in the same order as options. Null values are passed to
        // the nullable adapters, and whether they appear in the output depends on the writer's
        // serializeNulls setting.
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("kind")
        stringAdapter.toJson(writer, value_.kind)
        writer.name("kind_label")
        stringAdapter.toJson(writer, value_.kind_label)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("body")
        stringAdapter.toJson(writer, value_.body)
        writer.name("published_at")
        nullableStringAdapter.toJson(writer, value_.published_at)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value_.created_at)
        writer.name("article")
        nullableArchiveArticleRefAdapter.toJson(writer, value_.article)
        writer.name("section")
        nullableArchiveSectionAdapter.toJson(writer, value_.section)
        writer.name("record_status")
        stringAdapter.toJson(writer, value_.record_status)
        writer.name("correction_count")
        intAdapter.toJson(writer, value_.correction_count)
        writer.endObject()
    }

    /**
     * A capacity of 38 matches the result's length exactly: 21 characters for the prefix, 16 for
     * the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ArchiveUpdateRow").append(')')
    }
}
