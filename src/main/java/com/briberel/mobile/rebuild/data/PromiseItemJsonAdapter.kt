/*
 * Converts PromiseItem objects to and from JSON objects whose snake_case keys map one-to-one onto
 * its 28 constructor parameters. fromJson matches each key against a fixed option table and
 * decodes the value with one of six delegate adapters fetched once from Moshi. It also records
 * which keys arrived in a bit mask. When every key arrived, the object is built with the normal
 * constructor; otherwise a defaults constructor, found by reflection, is given the mask so that
 * absent parameters take their declared defaults. toJson walks the same keys in the same order and
 * writes every property back.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST")
class PromiseItemJsonAdapter(moshi: Moshi) : JsonAdapter<PromiseItem>() {
    /**
     * The position of each name here is the index selectName returns in fromJson and also the bit
     * that branch clears. Inserting or reordering a name means renumbering the branches, the bit
     * values and the all-present constant together.
     */
    private val options = JsonReader.Options.of(
        "id", "public_code", "title", "description", "institution", "institution_name",
        "institution_kind", "announced_by", "announced_on", "source_name", "source_url",
        "deadline", "status", "status_label", "sector", "sector_label", "image",
        "zone", "zone_name", "lga", "lga_name", "ward", "ward_name",
        "location_label", "is_delayed", "stories", "created_at", "updated_at"
    )
    /**
     * The primitive Int lookup serves only id, which must be a non-null number.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "public_code")
    /**
     * The boxed type gets an adapter that lets a JSON null through as a Kotlin null; it is used
     * for the four optional integer ids.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "institution")
    /**
     * Built from the same String lookup as stringAdapter; the two differ only in whether the
     * caller accepts a null result or reports it through unexpectedNull.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "announced_on")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "is_delayed")
    /**
     * Elements are decoded by whatever adapter Moshi holds for LinkedStory.
     */
    private val listOfLinkedStoryAdapter: JsonAdapter<List<LinkedStory>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, LinkedStory::class.java), emptySet(), "stories"
    )

    @Volatile private var constructorRef: Constructor<PromiseItem>? = null

    override fun fromJson(reader: JsonReader): PromiseItem? {
        // Locals start as null, or as 0 and false for the primitives, only because they need some
        // value. When a key is missing, the mask makes the defaults constructor ignore its local.
        var id = 0
        var publicCode: String? = null
        var title: String? = null
        var description: String? = null
        var institution: Int? = null
        var institutionName: String? = null
        var institutionKind: String? = null
        var announcedBy: String? = null
        var announcedOn: String? = null
        var sourceName: String? = null
        var sourceUrl: String? = null
        var deadline: String? = null
        var status: String? = null
        var statusLabel: String? = null
        var sector: String? = null
        var sectorLabel: String? = null
        var image: String? = null
        var zone: Int? = null
        var zoneName: String? = null
        var lga: Int? = null
        var lgaName: String? = null
        var ward: Int? = null
        var wardName: String? = null
        var locationLabel: String? = null
        var isDelayed = false
        var stories: List<LinkedStory>? = null
        var createdAt: String? = null
        var updatedAt: String? = null
        // Starts with all 32 bits set, and each key found clears bit n, where n is its option
        // index. With all 28 keys only bits 28 to 31 remain, giving 0xF0000000, the value checked
        // after the loop. Missing keys leave their bits set: an object lacking only image (index
        // 16) ends as 0xF0000000 or 65536.
        var seen = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A key not in options yields -1 and is skipped with its value, so unknown fields are
            // ignored. A repeated key overwrites the earlier value, and its bit is already clear.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // For required keys, a JSON null throws from unexpectedNull, naming the key and
                // the reader's path, instead of storing null.
                0 -> { id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader); seen = seen and 1.inv() }
                1 -> { publicCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("public_code", "public_code", reader); seen = seen and 2.inv() }
                2 -> { title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader); seen = seen and 4.inv() }
                3 -> { description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader); seen = seen and 8.inv() }
                // For optional keys, an explicit null is stored and still clears the bit. A null
                // in the JSON therefore overrides the constructor default, while an absent key
                // keeps it.
                4 -> { institution = nullableIntAdapter.fromJson(reader); seen = seen and 16.inv() }
                5 -> { institutionName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("institution_name", "institution_name", reader); seen = seen and 32.inv() }
                6 -> { institutionKind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("institution_kind", "institution_kind", reader); seen = seen and 64.inv() }
                7 -> { announcedBy = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("announced_by", "announced_by", reader); seen = seen and 128.inv() }
                8 -> { announcedOn = nullableStringAdapter.fromJson(reader); seen = seen and 256.inv() }
                9 -> { sourceName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source_name", "source_name", reader); seen = seen and 512.inv() }
                10 -> { sourceUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source_url", "source_url", reader); seen = seen and 1024.inv() }
                11 -> { deadline = nullableStringAdapter.fromJson(reader); seen = seen and 2048.inv() }
                12 -> { status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader); seen = seen and 4096.inv() }
                13 -> { statusLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status_label", "status_label", reader); seen = seen and 8192.inv() }
                14 -> { sector = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sector", "sector", reader); seen = seen and 16384.inv() }
                15 -> { sectorLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sector_label", "sector_label", reader); seen = seen and 32768.inv() }
                16 -> { image = nullableStringAdapter.fromJson(reader); seen = seen and 65536.inv() }
                17 -> { zone = nullableIntAdapter.fromJson(reader); seen = seen and 131072.inv() }
                18 -> { zoneName = nullableStringAdapter.fromJson(reader); seen = seen and 262144.inv() }
                19 -> { lga = nullableIntAdapter.fromJson(reader); seen = seen and 524288.inv() }
                20 -> { lgaName = nullableStringAdapter.fromJson(reader); seen = seen and 1048576.inv() }
                21 -> { ward = nullableIntAdapter.fromJson(reader); seen = seen and 2097152.inv() }
                22 -> { wardName = nullableStringAdapter.fromJson(reader); seen = seen and 4194304.inv() }
                23 -> { locationLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location_label", "location_label", reader); seen = seen and 8388608.inv() }
                24 -> { isDelayed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_delayed", "is_delayed", reader); seen = seen and 16777216.inv() }
                // A stories value that decodes to null is rejected like the required strings.
                25 -> { stories = listOfLinkedStoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stories", "stories", reader); seen = seen and 33554432.inv() }
                26 -> { createdAt = nullableStringAdapter.fromJson(reader); seen = seen and 67108864.inv() }
                27 -> { updatedAt = nullableStringAdapter.fromJson(reader); seen = seen and 134217728.inv() }
                else -> Unit
            }
        }
        // Consumes the closing brace; the object is built only after the whole JSON object has
        // been read.
        reader.endObject()
        // Every field was present: call the primary constructor directly.
        if (seen == 0xF0000000.toInt()) {
            // The !! operators cannot fail here, because each required key either set its local or
            // threw on null.
            return PromiseItem(id, publicCode!!, title!!, description!!, institution, institutionName!!, institutionKind!!, announcedBy!!, announcedOn, sourceName!!, sourceUrl!!, deadline, status!!, statusLabel!!, sector!!, sectorLabel!!, image, zone, zoneName, lga, lgaName, ward, wardName, locationLabel!!, isDelayed, stories!!, createdAt, updatedAt)
        }

        // Some fields were missing: use the synthetic defaults constructor with the mask.
        val constructor = constructorRef ?: PromiseItem::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
            Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,
            String::class.java, Int::class.javaObjectType, String::class.java, String::class.java,
            Boolean::class.javaPrimitiveType, List::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // Arguments follow the constructor order, then the mask telling which parameters take
        // defaults, then null for the marker slot. The boxed id and isDelayed are unboxed by
        // reflection for their primitive parameters.
        return constructor.newInstance(
            id, publicCode, title, description, institution, institutionName, institutionKind, announcedBy,
            announcedOn, sourceName, sourceUrl, deadline, status, statusLabel, sector, sectorLabel, image,
            zone, zoneName, lga, lgaName, ward, wardName, locationLabel, isDelayed, stories,
            createdAt, updatedAt, seen, null
        )
    }

    /**
     * Null input is rejected; wrapping this adapter with nullSafe() writes JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value_: PromiseItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written under the key fromJson reads, in the same order. Null optional
        // values go through the nullable adapters, and whether the writer emits null or drops the
        // key follows its serializeNulls setting.
        writer.beginObject()
        writer.name("id"); intAdapter.toJson(writer, value_.id)
        writer.name("public_code"); stringAdapter.toJson(writer, value_.public_code)
        writer.name("title"); stringAdapter.toJson(writer, value_.title)
        writer.name("description"); stringAdapter.toJson(writer, value_.description)
        writer.name("institution"); nullableIntAdapter.toJson(writer, value_.institution)
        writer.name("institution_name"); stringAdapter.toJson(writer, value_.institution_name)
        writer.name("institution_kind"); stringAdapter.toJson(writer, value_.institution_kind)
        writer.name("announced_by"); stringAdapter.toJson(writer, value_.announced_by)
        writer.name("announced_on"); nullableStringAdapter.toJson(writer, value_.announced_on)
        writer.name("source_name"); stringAdapter.toJson(writer, value_.source_name)
        writer.name("source_url"); stringAdapter.toJson(writer, value_.source_url)
        writer.name("deadline"); nullableStringAdapter.toJson(writer, value_.deadline)
        writer.name("status"); stringAdapter.toJson(writer, value_.status)
        writer.name("status_label"); stringAdapter.toJson(writer, value_.status_label)
        writer.name("sector"); stringAdapter.toJson(writer, value_.sector)
        writer.name("sector_label"); stringAdapter.toJson(writer, value_.sector_label)
        writer.name("image"); nullableStringAdapter.toJson(writer, value_.image)
        writer.name("zone"); nullableIntAdapter.toJson(writer, value_.zone)
        writer.name("zone_name"); nullableStringAdapter.toJson(writer, value_.zone_name)
        writer.name("lga"); nullableIntAdapter.toJson(writer, value_.lga)
        writer.name("lga_name"); nullableStringAdapter.toJson(writer, value_.lga_name)
        writer.name("ward"); nullableIntAdapter.toJson(writer, value_.ward)
        writer.name("ward_name"); nullableStringAdapter.toJson(writer, value_.ward_name)
        writer.name("location_label"); stringAdapter.toJson(writer, value_.location_label)
        writer.name("is_delayed"); booleanAdapter.toJson(writer, value_.is_delayed)
        writer.name("stories"); listOfLinkedStoryAdapter.toJson(writer, value_.stories)
        writer.name("created_at"); nullableStringAdapter.toJson(writer, value_.created_at)
        writer.name("updated_at"); nullableStringAdapter.toJson(writer, value_.updated_at)
        writer.endObject()
    }

    /**
     * Names the adapter and its target type when printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(PromiseItem)"
}
