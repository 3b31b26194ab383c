/*
 * Converts the JSON object for a promise detail to and from a PromiseDetail with Moshi. Child
 * adapters resolved once in the constructor read and write each property. fromJson matches each
 * incoming key against a fixed name table, and the matched index picks the slot variable to fill.
 * A bitmask records which of the 29 properties arrived: when all did, the primary constructor is
 * called directly, otherwise a Kotlin defaults constructor found by reflection fills the missing
 * ones and is cached for later calls. toJson writes the same 29 keys in the same order as the name
 * table.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only during construction, to resolve the child adapters held in the
 * fields below.
 */
class PromiseDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PromiseDetail>() {
    /**
     * Cache for the reflective defaults constructor, filled by the first fromJson call that finds
     * a property missing. It is volatile so threads see each other's write; two threads racing on
     * it may both do the lookup, and both store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<PromiseDetail>? = null

    /**
     * The position of each name is both the selectName result handled in fromJson and the bit
     * number in mask0, so reordering or inserting a name must move the matching when branch,
     * result slot and constructor argument with it. Example: "is_delayed" is index 24, so it fills
     * result24 and clears bit 24.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "public_code",
        "title", "description", "institution", "institution_name", "institution_kind",
        "announced_by", "announced_on", "source_name", "source_url", "deadline", "status",
        "status_label", "sector", "sector_label", "image", "zone", "zone_name", "lga",
        "lga_name", "ward", "ward_name", "location_label", "is_delayed", "stories",
        "created_at", "updated_at", "updates")

    /**
     * Int::class.java is the primitive int, for which Moshi's built-in adapter is not null-safe,
     * so a JSON null for "id" fails inside this adapter itself.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * One adapter serves every non-null string property. Moshi's built-in String adapter is
     * null-safe and returns null for a JSON null, which is why fromJson follows each use with an
     * unexpectedNull throw.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "public_code")

    /**
     * javaObjectType asks for the boxed Integer, whose built-in adapter is null-safe, so
     * institution, zone, lga and ward may be JSON null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "institution")

    /**
     * This has the same Java type as stringAdapter and differs only in its Kotlin type, so
     * fromJson keeps a JSON null here instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "announced_on")

    /**
     * Adapter for the primitive boolean, so a JSON null for is_delayed is reported as an error
     * rather than read as false.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "is_delayed")

    /**
     * The type is built at runtime because List<LinkedStory> cannot be written as a class literal,
     * and Moshi resolves the element adapter from it.
     */
    private val listOfLinkedStoryAdapter: JsonAdapter<List<LinkedStory>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LinkedStory::class.java),
            emptySet(), "stories")

    /**
     * Same pattern as the stories adapter, applied to the updates list.
     */
    private val listOfPromiseUpdateItemAdapter: JsonAdapter<List<PromiseUpdateItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            PromiseUpdateItem::class.java), emptySet(), "updates")

    override fun toString(): String = "GeneratedJsonAdapter(PromiseDetail)"

    /**
     * Reads one JSON object. Each recognised key fills its slot and clears its bit in mask0, and a
     * key seen twice keeps its last value. Non-null properties throw unexpectedNull on JSON null,
     * unknown keys are skipped together with their values, and a malformed value throws from the
     * child adapter.
     */
    override fun fromJson(reader: JsonReader): PromiseDetail {
        // Slots start at null except the two primitive ones, which need a non-null placeholder
        // because the defaults constructor takes int and boolean parameters. When the key is
        // absent, the placeholder is ignored because its mask bit stays set.
        var result0: Int? = 0
        var result1: String? = null
        var result2: String? = null
        var result3: String? = null
        var result4: Int? = null
        var result5: String? = null
        var result6: String? = null
        var result7: String? = null
        var result8: String? = null
        var result9: String? = null
        var result10: String? = null
        var result11: String? = null
        var result12: String? = null
        var result13: String? = null
        var result14: String? = null
        var result15: String? = null
        var result16: String? = null
        var result17: Int? = null
        var result18: String? = null
        var result19: Int? = null
        var result20: String? = null
        var result21: Int? = null
        var result22: String? = null
        var result23: String? = null
        var result24: Boolean? = false
        var result25: List<LinkedStory>? = null
        var result26: String? = null
        var result27: String? = null
        var result28: List<PromiseUpdateItem>? = null

        // All bits start set, and a set bit means the property was not read and should take its
        // default. With 29 properties only bits 0 to 28 can be cleared, so a complete object
        // leaves bits 29 to 31 set, which is 0xe0000000.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the name in options, or -1 for a name that is not
            // listed.
            when (reader.selectName(options)) {
                0 -> { result0 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and (1 shl 0).inv() }
                1 -> { result1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("public_code", "public_code", reader)
                    mask0 = mask0 and (1 shl 1).inv() }
                2 -> { result2 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and (1 shl 2).inv() }
                3 -> { result3 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                    mask0 = mask0 and (1 shl 3).inv() }
                // Nullable properties clear their bit even when the JSON value is null, so an
                // explicit null replaces any declared default with null.
                4 -> { result4 = nullableIntAdapter.fromJson(reader); mask0 = mask0 and (1 shl 4).inv() }
                5 -> { result5 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("institution_name", "institution_name", reader)
                    mask0 = mask0 and (1 shl 5).inv() }
                6 -> { result6 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("institution_kind", "institution_kind", reader)
                    mask0 = mask0 and (1 shl 6).inv() }
                7 -> { result7 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("announced_by", "announced_by", reader)
                    mask0 = mask0 and (1 shl 7).inv() }
                8 -> { result8 = nullableStringAdapter.fromJson(reader); mask0 = mask0 and (1 shl 8).inv() }
                9 -> { result9 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source_name", "source_name", reader)
                    mask0 = mask0 and (1 shl 9).inv() }
                10 -> { result10 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source_url", "source_url", reader)
                    mask0 = mask0 and (1 shl 10).inv() }
                11 -> { result11 = nullableStringAdapter.fromJson(reader); mask0 = mask0 and (1 shl 11).inv() }
                12 -> { result12 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                    mask0 = mask0 and (1 shl 12).inv() }
                13 -> { result13 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status_label", "status_label", reader)
                    mask0 = mask0 and (1 shl 13).inv() }
                14 -> { result14 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sector", "sector", reader)
                    mask0 = mask0 and (1 shl 14).inv() }
                15 -> { result15 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sector_label", "sector_label", reader)
                    mask0 = mask0 and (1 shl 15).inv() }
                16 -> { result16 = nullableStringAdapter.fromJson(reader); mask0 = mask0 and (1 shl 16).inv() }
                17 -> { result17 = nullableIntAdapter.fromJson(reader); mask0 = mask0 and (1 shl 17).inv() }
                18 -> { result18 = nullableStringAdapter.fromJson(reader); mask0 = mask0 and (1 shl 18).inv() }
                19 -> { result19 = nullableIntAdapter.fromJson(reader); mask0 = mask0 and (1 shl 19).inv() }
                20 -> { result20 = nullableStringAdapter.fromJson(reader); mask0 = mask0 and (1 shl 20).inv() }
                21 -> { result21 = nullableIntAdapter.fromJson(reader); mask0 = mask0 and (1 shl 21).inv() }
                22 -> { result22 = nullableStringAdapter.fromJson(reader); mask0 = mask0 and (1 shl 22).inv() }
                23 -> { result23 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location_label", "location_label", reader)
                    mask0 = mask0 and (1 shl 23).inv() }
                24 -> { result24 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_delayed", "is_delayed", reader)
                    mask0 = mask0 and (1 shl 24).inv() }
                25 -> { result25 = listOfLinkedStoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stories", "stories", reader)
                    mask0 = mask0 and (1 shl 25).inv() }
                26 -> { result26 = nullableStringAdapter.fromJson(reader); mask0 = mask0 and (1 shl 26).inv() }
                27 -> { result27 = nullableStringAdapter.fromJson(reader); mask0 = mask0 and (1 shl 27).inv() }
                28 -> { result28 = listOfPromiseUpdateItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updates", "updates", reader)
                    mask0 = mask0 and (1 shl 28).inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // All 29 properties were read: the primary constructor can be used, otherwise the
        // synthetic defaults constructor fills in the missing ones from the mask
        return if (mask0 == 0xe0000000.toInt()) PromiseDetail(
            result0 as Int,
            result1 as String,
            result2 as String,
            result3 as String,
            result4,
            result5 as String,
            result6 as String,
            result7 as String,
            result8,
            result9 as String,
            result10 as String,
            result11,
            result12 as String,
            result13 as String,
            result14 as String,
            result15 as String,
            result16,
            result17,
            result18,
            result19,
            result20,
            result21,
            result22,
            result23 as String,
            result24 as Boolean,
            result25 as List<LinkedStory>,
            result26,
            result27,
            result28 as List<PromiseUpdateItem>
        ) else {
            // The parameter list is the 29 property types, with primitives for id and is_delayed,
            // followed by the int mask and the marker type that Kotlin adds to its synthetic
            // defaults constructor. A single int mask covers up to 32 parameters, enough for these
            // 29. getDeclaredConstructor throws NoSuchMethodException if the class has no such
            // constructor.
            val localConstructor: Constructor<PromiseDetail> = this.constructorRef
                ?: PromiseDetail::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaObjectType, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaObjectType, String::class.java,
                    Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,
                    String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                    List::class.java, String::class.java, String::class.java, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The arguments are the slot values, then mask0 so that the constructor substitutes
            // the declared default for each set bit, then null for the marker. Example: a body
            // missing only "stories" leaves bit 25 set, so mask0 is 0xe2000000 and the constructor
            // supplies stories from its default.
            localConstructor.newInstance(
                result0,
                result1,
                result2,
                result3,
                result4,
                result5,
                result6,
                result7,
                result8,
                result9,
                result10,
                result11,
                result12,
                result13,
                result14,
                result15,
                result16,
                result17,
                result18,
                result19,
                result20,
                result21,
                result22,
                result23,
                result24,
                result25,
                result26,
                result27,
                result28,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every property under its JSON key in options order, nullable ones included. Whether a
     * null value is emitted or its key dropped is decided by the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: PromiseDetail?) {
        // A null PromiseDetail is refused here. Callers that need null output wrap the adapter
        // with nullSafe(), which handles null before this method is reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer,value.id)
        writer.name("public_code")
        stringAdapter.toJson(writer,value.public_code)
        writer.name("title")
        stringAdapter.toJson(writer,value.title)
        writer.name("description")
        stringAdapter.toJson(writer,value.description)
        writer.name("institution")
        // Nullable properties go through the null-safe adapters, which accept a null value instead
        // of throwing.
        nullableIntAdapter.toJson(writer,value.institution)
        writer.name("institution_name")
        stringAdapter.toJson(writer,value.institution_name)
        writer.name("institution_kind")
        stringAdapter.toJson(writer,value.institution_kind)
        writer.name("announced_by")
        stringAdapter.toJson(writer,value.announced_by)
        writer.name("announced_on")
        nullableStringAdapter.toJson(writer,value.announced_on)
        writer.name("source_name")
        stringAdapter.toJson(writer,value.source_name)
        writer.name("source_url")
        stringAdapter.toJson(writer,value.source_url)
        writer.name("deadline")
        nullableStringAdapter.toJson(writer,value.deadline)
        writer.name("status")
        stringAdapter.toJson(writer,value.status)
        writer.name("status_label")
        stringAdapter.toJson(writer,value.status_label)
        writer.name("sector")
        stringAdapter.toJson(writer,value.sector)
        writer.name("sector_label")
        stringAdapter.toJson(writer,value.sector_label)
        writer.name("image")
        nullableStringAdapter.toJson(writer,value.image)
        writer.name("zone")
        nullableIntAdapter.toJson(writer,value.zone)
        writer.name("zone_name")
        nullableStringAdapter.toJson(writer,value.zone_name)
        writer.name("lga")
        nullableIntAdapter.toJson(writer,value.lga)
        writer.name("lga_name")
        nullableStringAdapter.toJson(writer,value.lga_name)
        writer.name("ward")
        nullableIntAdapter.toJson(writer,value.ward)
        writer.name("ward_name")
        nullableStringAdapter.toJson(writer,value.ward_name)
        writer.name("location_label")
        stringAdapter.toJson(writer,value.location_label)
        writer.name("is_delayed")
        booleanAdapter.toJson(writer,value.is_delayed)
        writer.name("stories")
        // The list adapters write each element through the LinkedStory and PromiseUpdateItem
        // adapters that Moshi resolved at construction.
        listOfLinkedStoryAdapter.toJson(writer,value.stories)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer,value.created_at)
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer,value.updated_at)
        writer.name("updates")
        listOfPromiseUpdateItemAdapter.toJson(writer,value.updates)
        // The key order written here matches options, but fromJson matches keys by name, so input
        // does not have to follow this order.
        writer.endObject()
    }
}
