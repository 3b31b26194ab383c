/*
 * Converts IncidentClaimRow to and from JSON objects through Moshi, using delegate adapters for
 * the Int, String and StaffUserRef values. fromJson accepts keys in any order and records in a
 * bitmask which of the eight properties appeared. It then calls either the primary constructor or
 * the Kotlin defaults constructor, so absent keys take their declared defaults. toJson writes
 * every property back under the same key names.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IncidentClaimRowJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<IncidentClaimRow>() {
    /**
     * The key positions here are the indices that selectName returns, so they must stay in the
     * same order as the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "label", "count",
        "source_name", "source_url", "attribution", "created_by", "created_at")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "label")

    /**
     * Only created_by and created_at accept a JSON null; a null result for any other field is
     * turned into an error in fromJson.
     */
    private val nullableStaffUserRefAdapter: JsonAdapter<StaffUserRef?> =
        moshi.adapter(StaffUserRef::class.java, emptySet(), "created_by")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "created_at")

    /**
     * Caches the reflective defaults constructor after its first lookup. A race between threads
     * only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<IncidentClaimRow>? = null

    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("IncidentClaimRow").append(')') }

    override fun fromJson(reader: JsonReader): IncidentClaimRow {
        // id and count start at 0 rather than null because newInstance passes them into int
        // parameters, which cannot take null. When their bits stay set, the constructor replaces
        // these placeholders with the declared defaults.
        var id: Int? = 0
        var label: String? = null
        var count: Int? = 0
        var source_name: String? = null
        var source_url: String? = null
        var attribution: String? = null
        var created_by: StaffUserRef? = null
        var created_at: String? = null
        reader.beginObject()
        // mask0 starts with every bit set, and each field that is read clears its own bit (id 1,
        // label 2, count 4, up to created_at 128). Any bit still set tells the defaults
        // constructor to use that parameter's default.
        var mask0 = -1
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped. A repeated key overwrites the earlier value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here raises a JsonDataException naming the field and the reader
                    // path, instead of reaching the constructor.
                    id = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    label = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label",
                            "label", reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    count = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count",
                            "count", reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    source_name = this.stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("source_name", "source_name", reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    source_url = this.stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("source_url", "source_url", reader)
                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    attribution = this.stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("attribution", "attribution", reader)
                    mask0 = mask0 and (32.inv())
                }
                6 -> {
                    // An explicit null still clears bit 64, so the field is passed in as null
                    // rather than defaulted.
                    created_by = this.nullableStaffUserRefAdapter.fromJson(reader)
                    mask0 = mask0 and (64.inv())
                }
                7 -> {
                    created_at = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (128.inv())
                }
            }
        }
        reader.endObject()
        // 0xffffff00 means all eight low bits were cleared, so every key appeared. For example, a
        // body with only id and label leaves mask0 at 0xfffffffc, which sends it down the defaults
        // path for the other six fields.
        if (mask0 == 0xffffff00.toInt()) {
            // All parameters with defaults are present, invoke the constructor directly.
            return IncidentClaimRow(
                id = id!!,
                label = label!!,
                count = count!!,
                source_name = source_name!!,
                source_url = source_url!!,
                attribution = attribution!!,
                created_by = created_by,
                created_at = created_at
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val constructor: Constructor<IncidentClaimRow> = this.constructorRef ?:
            IncidentClaimRow::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, StaffUserRef::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            // The last two arguments are the bitmask and a null marker, matching the trailing int
            // and DEFAULT_CONSTRUCTOR_MARKER parameters in the lookup above.
            return constructor.newInstance(id, label, count, source_name, source_url, attribution,
                    created_by, created_at, mask0, null)
        }
    }

    /**
     * Emits all eight keys in declaration order.
     */
    override fun toJson(writer: JsonWriter, value: IncidentClaimRow?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.intAdapter.toJson(writer, value.id)
        writer.name("label")
        this.stringAdapter.toJson(writer, value.label)
        writer.name("count")
        this.intAdapter.toJson(writer, value.count)
        writer.name("source_name")
        this.stringAdapter.toJson(writer, value.source_name)
        writer.name("source_url")
        this.stringAdapter.toJson(writer, value.source_url)
        writer.name("attribution")
        this.stringAdapter.toJson(writer, value.attribution)
        writer.name("created_by")
        this.nullableStaffUserRefAdapter.toJson(writer, value.created_by)
        writer.name("created_at")
        this.nullableStringAdapter.toJson(writer, value.created_at)
        writer.endObject()
    }
}
