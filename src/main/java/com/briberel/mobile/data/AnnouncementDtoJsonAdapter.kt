/*
 * Moshi adapter that turns a JSON object into an AnnouncementDto and back, matching fourteen
 * snake_case keys to constructor parameters of the same names. fromJson reads keys in any order
 * through the options table, keeps each value in a local, and clears one bit of a mask for each
 * key it sees. Afterwards the mask chooses between the plain constructor and a reflective call to
 * the Kotlin defaults constructor. toJson writes every property in a fixed order with the same
 * per-type adapters. Apart from the cached constructor, the adapter keeps no state between calls.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AnnouncementDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AnnouncementDto>() {
    /**
     * Key order here sets the index selectName returns and the bit each key clears in fromJson:
     * index n clears bit n, so reordering these names means reordering the when branches and mask
     * constants too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title",
        "content", "scope", "priority", "target_zone", "target_lga", "target_ward",
        "is_active", "expires_at", "created_by", "created_at", "updated_at", "is_read")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "title")

    /**
     * Shared by the three target fields and created_by, so a JSON null for any of them reaches the
     * DTO as null instead of being rejected.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "target_zone")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
        emptySet(), "is_active")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "expires_at")

    @Volatile
    private var constructorRef: Constructor<AnnouncementDto>? = null

    /**
     * Capacity 37 is the exact length of the built text: 21 characters of prefix, 15 of type name
     * and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("AnnouncementDto").append(')') }

    override fun fromJson(reader: JsonReader): AnnouncementDto {
        reader.beginObject()
        // id and is_active start non-null because the defaults constructor declares them as
        // primitive int and boolean, which newInstance cannot unbox from null.
        var id: Int? = 0
        var title: String? = null
        var content: String? = null
        var scope: String? = null
        var priority: String? = null
        var target_zone: Int? = null
        var target_lga: Int? = null
        var target_ward: Int? = null
        var is_active: Boolean? = false
        var expires_at: String? = null
        var created_by: Int? = null
        var created_at: String? = null
        var updated_at: String? = null
        var is_read: Boolean? = false
        // All bits start set, and a key's bit is cleared once it is read, even when its value is
        // null, so an explicit null and a missing key stay distinct.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values, so extra keys in the
                    // input do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-nullable property is rejected with the key name and
                    // reader path; a repeated key simply overwrites the earlier value.
                    id = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    content = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("content", "content", reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    scope = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("scope", "scope", reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    priority = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("priority", "priority", reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    target_zone = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    target_lga = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    target_ward = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    is_active = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("is_active", "is_active", reader)
                    mask = mask and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    expires_at = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    created_by = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFBFF.toInt()
                }
                11 -> {
                    created_at = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFF7FF.toInt()
                }
                12 -> {
                    updated_at = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFEFFF.toInt()
                }
                13 -> {
                    is_read = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("is_read", "is_read", reader)
                    mask = mask and 0xFFFFDFFF.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFC000 has bits 0 to 13 cleared, meaning all fourteen keys were read, so every
        // required local holds a value and the !! assertions cannot fail.
        if (mask == 0xFFFFC000.toInt()) {
            return AnnouncementDto(
                id = id!!,
                title = title!!,
                content = content!!,
                scope = scope!!,
                priority = priority!!,
                target_zone = target_zone,
                target_lga = target_lga,
                target_ward = target_ward,
                is_active = is_active!!,
                expires_at = expires_at,
                created_by = created_by,
                created_at = created_at,
                updated_at = updated_at,
                is_read = is_read!!
            )
        }

        // Reached when some key was absent: input lacking only is_read leaves bit 13 (0x2000) set,
        // giving mask 0xFFFFE000. The parameter list is the fourteen field types, then an Int for
        // the mask, then the defaults marker.
        val localConstructor: Constructor<AnnouncementDto> = this.constructorRef
                ?: AnnouncementDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java,
                String::class.java, String::class.java, String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.javaObjectType, Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaObjectType,
                String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Set mask bits make the constructor use each such parameter's declared default instead of
        // the local passed; the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            id,
            title,
            content,
            scope,
            priority,
            target_zone,
            target_lga,
            target_ward,
            is_active,
            expires_at,
            created_by,
            created_at,
            updated_at,
            is_read, mask, null
        )
    }

    override fun toJson(writer: JsonWriter, value: AnnouncementDto?) {
        // Only non-null values are accepted; wrapping the adapter with nullSafe() lets a null be
        // written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written, nullable ones included; whether a null entry appears in the output
        // depends on the writer's serializeNulls setting.
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.name("scope")
        stringAdapter.toJson(writer, value.scope)
        writer.name("priority")
        stringAdapter.toJson(writer, value.priority)
        writer.name("target_zone")
        nullableIntAdapter.toJson(writer, value.target_zone)
        writer.name("target_lga")
        nullableIntAdapter.toJson(writer, value.target_lga)
        writer.name("target_ward")
        nullableIntAdapter.toJson(writer, value.target_ward)
        writer.name("is_active")
        booleanAdapter.toJson(writer, value.is_active)
        writer.name("expires_at")
        nullableStringAdapter.toJson(writer, value.expires_at)
        writer.name("created_by")
        nullableIntAdapter.toJson(writer, value.created_by)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value.created_at)
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value.updated_at)
        writer.name("is_read")
        booleanAdapter.toJson(writer, value.is_read)
        writer.endObject()
    }
}
