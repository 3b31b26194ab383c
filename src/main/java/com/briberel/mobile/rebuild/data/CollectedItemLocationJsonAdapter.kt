/*
 * Converts CollectedItemLocation to and from a JSON object through Moshi. fromJson reads keys in
 * any order and matches each one against options by index. It stores the value in a local and
 * clears one bit of mask0 for each property it reads. When all nine properties arrive, it calls
 * the constructor directly. Otherwise it passes the values plus the mask to a constructor found by
 * reflection. toJson writes all nine keys back in options order. Between calls, the only state it
 * keeps is the cached constructor.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class CollectedItemLocationJsonAdapter(moshi: Moshi) : JsonAdapter<CollectedItemLocation>() {
    /**
     * Each key's position in this list is both its when case in fromJson and its bit in mask0, so
     * adding or reordering a key means changing both places.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "lga", "lga_name",
            "ward", "district", "community", "geo_entity", "match_kind", "matched_text")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "id")
    /**
     * Shared by lga, ward, district, community and geo_entity; fromJson never null-checks their
     * values, so a JSON null is kept as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "lga")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "lga_name")
    /**
     * Serves match_kind and matched_text, the two strings that fromJson rejects when the JSON
     * holds null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "match_kind")

    @Volatile
    private var constructorRef: Constructor<CollectedItemLocation>? = null

    /**
     * The capacity 43 is the exact length of the result: 21 characters for the prefix, 21 for the
     * class name and one for the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("CollectedItemLocation").append(')') }

    override fun fromJson(reader: JsonReader): CollectedItemLocation {
        // The 0 is only a placeholder. Reading the key replaces it, and if the key is absent its
        // bit stays set in mask0, telling the constructor the value was not supplied.
        var id: Int? = 0
        var lga: Int? = null
        var lga_name: String? = null
        var ward: Int? = null
        var district: Int? = null
        var community: Int? = null
        var geo_entity: Int? = null
        var match_kind: String? = null
        var matched_text: String? = null
        // A set bit marks a property absent from the JSON; the defaults constructor fills those in.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index of a known key, or -1 for any other. For -1 both the name
            // and the value are skipped, so the reader stays aligned on the next key.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A duplicate key simply overwrites the earlier value; its bit is already
                    // cleared, so the mask is unaffected.
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    // 0xfffffffe clears bit 0 for id; the later cases clear bits 1 to 8 the same
                    // way.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // No null check here, so an explicit JSON null still clears the bit and counts
                    // as present.
                    lga = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    lga_name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    ward = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    district = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    community = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
				6 -> {
                    geo_entity = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    // A JSON null throws, while a missing key only leaves bit 7 set and sends
                    // construction to the mask branch.
                    match_kind = stringAdapter.fromJson(reader)
                    if (match_kind == null) {
                        throw Util.unexpectedNull("match_kind", "match_kind", reader)
                    }
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    matched_text = stringAdapter.fromJson(reader)
                    if (matched_text == null) {
                        throw Util.unexpectedNull("matched_text", "matched_text", reader)
                    }
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
            }
        }
        reader.endObject()
        // -512 is 0xFFFFFE00, all nine low bits cleared. The casts below cannot fail, because
        // reaching it means every case ran and each required value was null-checked first. JSON
        // holding only id, match_kind and matched_text clears bits 0, 7 and 8, giving -386 and the
        // else branch.
        return if (mask0 == -512) {
            CollectedItemLocation(
                    id = id as Int,
					lga = lga,
					lga_name = lga_name,
					ward = ward,
					district = district,
					community = community,
					geo_entity = geo_entity,
                    match_kind = match_kind as String,
                    matched_text = matched_text as String
            )
        } else {
            // The parameters are the nine property types, then an Int for the mask, then the
            // marker type. newInstance below must pass values in exactly this order, with null for
            // the marker.
            val localConstructor: Constructor<CollectedItemLocation> = this.constructorRef ?:
                    CollectedItemLocation::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(
					id,
					lga,
					lga_name,
					ward,
					district,
					community,
					geo_entity,
                    match_kind,
                    matched_text,
					mask0,
					null
					)
        }
	}

    /**
     * Each key is written with the same adapter fromJson uses to read it, in options order.
     */
    override fun toJson(writer: JsonWriter, value_: CollectedItemLocation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
		writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("lga")
        nullableIntAdapter.toJson(writer, value_.lga)
		writer.name("lga_name")
        nullableStringAdapter.toJson(writer, value_.lga_name)
		writer.name("ward")
        nullableIntAdapter.toJson(writer, value_.ward)
        writer.name("district")
        nullableIntAdapter.toJson(writer, value_.district)
		writer.name("community")
        nullableIntAdapter.toJson(writer, value_.community)
		writer.name("geo_entity")
        nullableIntAdapter.toJson(writer, value_.geo_entity)
        writer.name("match_kind")
        stringAdapter.toJson(writer, value_.match_kind)
        writer.name("matched_text")
        stringAdapter.toJson(writer, value_.matched_text)
        writer.endObject()
    }
}
