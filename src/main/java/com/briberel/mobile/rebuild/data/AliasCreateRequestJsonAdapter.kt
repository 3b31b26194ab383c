/*
 * Converts AliasCreateRequest to and from JSON with Moshi. fromJson matches each key against a
 * fixed options table and reads alias and target_kind as required non-null strings. It reads the
 * five integer ids as nullable values and records in a bit mask which of them appeared. When every
 * id key was present it calls the public constructor; otherwise it calls the Kotlin defaults
 * constructor through reflection, and the mask makes each absent id take its default. toJson
 * writes all seven keys in a fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AliasCreateRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AliasCreateRequest>() {
    /**
     * Key order here fixes the indices selectName returns: 0 is alias, 1 is target_kind, 2 to 6
     * are the integer ids, and -1 is any unrecognised key.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("alias", "target_kind",
            "lga", "district", "ward", "community", "geo_entity")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "alias")

    /**
     * Uses the boxed Int class so the adapter can yield null; all five id fields share it.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "lga")

    @Volatile
    private var constructorRef: Constructor<AliasCreateRequest>? = null

    override fun toString(): String = "GeneratedJsonAdapter(AliasCreateRequest)"

    override fun fromJson(reader: JsonReader): AliasCreateRequest {
        var alias: String? = null
        var target_kind: String? = null
        var lga: Int? = null
        var district: Int? = null
        var ward: Int? = null
        var community: Int? = null
        var geo_entity: Int? = null
        // Bit i stands for constructor parameter i, and a set bit means use the default. Starting
        // at -1 sets every bit, and reading a key clears its bit. alias and target_kind have no
        // default, so bits 0 and 1 are never cleared.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A key that is present with a null value is reported here as unexpectedNull; a
                // key that never appears is reported after the loop as missingProperty.
                0 -> alias = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alias", "alias",
                        reader)
                1 -> target_kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target_kind",
                        "target_kind", reader)
                2 -> {
                    lga = nullableIntAdapter.fromJson(reader)
                    // Clears bit 2 because lga is parameter 2. The bit is cleared even when the
                    // value read is null, since an explicit null still counts as supplied.
                    mask = mask and (0x00000004.inv())
                }
                3 -> {
                    district = nullableIntAdapter.fromJson(reader)
                    mask = mask and (0x00000008.inv())
                }
                4 -> {
                    ward = nullableIntAdapter.fromJson(reader)
                    mask = mask and (0x00000010.inv())
                }
                5 -> {
                    community = nullableIntAdapter.fromJson(reader)
                    mask = mask and (0x00000020.inv())
                }
                6 -> {
                    geo_entity = nullableIntAdapter.fromJson(reader)
                    mask = mask and (0x00000040.inv())
                }
            }
        }
        reader.endObject()
        // 0xffffff83 has only bits 2 to 6 clear, so this branch runs only when all five id keys
        // appeared. For example, input with only lga leaves the mask at 0xfffffffb and takes the
        // reflective branch.
        if (mask == 0xffffff83.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return AliasCreateRequest(
                alias = alias ?: throw Util.missingProperty("alias", "alias", reader),
                target_kind = target_kind ?: throw Util.missingProperty("target_kind", "target_kind", reader),
                lga = lga,
                district = district,
                ward = ward,
                community = community,
                geo_entity = geo_entity
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (DefaultConstructorMarker last arg)
            @Suppress("KotlinInternal")
            val localConstructor: Constructor<AliasCreateRequest> = this.constructorRef ?:
                AliasCreateRequest::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.javaObjectType,
                Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing arguments are the mask, whose set bits make the constructor substitute
            // each absent id's default of null, and null for the marker parameter.
            return localConstructor.newInstance(
                alias ?: throw Util.missingProperty("alias", "alias", reader),
                target_kind ?: throw Util.missingProperty("target_kind", "target_kind", reader),
                lga,
                district,
                ward,
                community,
                geo_entity,
                mask,
                null
            )
        }
    }

    /**
     * Writes every key, including ids that are null; whether a null pair appears in the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: AliasCreateRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("alias")
        stringAdapter.toJson(writer, value_.alias)
        writer.name("target_kind")
        stringAdapter.toJson(writer, value_.target_kind)
        writer.name("lga")
        nullableIntAdapter.toJson(writer, value_.lga)
        writer.name("district")
        nullableIntAdapter.toJson(writer, value_.district)
        writer.name("ward")
        nullableIntAdapter.toJson(writer, value_.ward)
        writer.name("community")
        nullableIntAdapter.toJson(writer, value_.community)
        writer.name("geo_entity")
        nullableIntAdapter.toJson(writer, value_.geo_entity)
        writer.endObject()
    }
}
