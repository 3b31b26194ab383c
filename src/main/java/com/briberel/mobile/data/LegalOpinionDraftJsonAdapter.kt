/*
 * Reads and writes LegalOpinionDraft JSON objects with three keys. fromJson clears one mask bit
 * for each key it finds. If all three appear, it calls the constructor directly. Otherwise it
 * calls the synthetic defaults constructor, found by a cached reflective lookup, so missing keys
 * take the data class defaults. toJson always writes all three keys.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LegalOpinionDraftJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LegalOpinionDraft>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("legal_opinion", "legal_approved", "updated_at")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "legal_opinion")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "legal_approved")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
            String::class.java, emptySet(), "updated_at")

    @Volatile
    private var constructorRef: Constructor<LegalOpinionDraft>? = null

    /**
     * Capacity 39 is the length of "GeneratedJsonAdapter(LegalOpinionDraft)": 21 + 17 + 1.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("LegalOpinionDraft").append(')')
    }

    override fun fromJson(reader: JsonReader): LegalOpinionDraft {
        var legal_opinion: String? = null
        // This starting false is never used as the value: if the key is absent, bit 1 stays set
        // and the constructor applies the property's default.
        var legal_approved: Boolean? = false
        var updated_at: String? = null
        // Bits 0, 1 and 2 stand for legal_opinion, legal_approved and updated_at; a cleared bit
        // means the key was read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    legal_opinion = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("legal_opinion", "legal_opinion", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    legal_approved = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("legal_approved", "legal_approved", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // An explicit null for updated_at still clears bit 2, so null is passed as
                    // given rather than defaulted.
                    updated_at = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means all three bits are cleared. Example: an empty object leaves mask0 at -1
        // and yields an instance built from defaults alone; only legal_opinion present gives
        // 0xfffffffe, which defaults the other two.
        return if (mask0 == 0xfffffff8.toInt()) {
            LegalOpinionDraft(
                legal_opinion = legal_opinion!!,
                legal_approved = legal_approved!!,
                updated_at = updated_at
            )
        } else {
            // Parameters are the three properties, then the Int mask, then the marker passed as
            // null; the result is cached in constructorRef after the first lookup.
            val localConstructor: Constructor<LegalOpinionDraft> = this.constructorRef  ?:
                    LegalOpinionDraft::class.java.getDeclaredConstructor(String::class.java,
                    Boolean::class.javaPrimitiveType, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // A null legal_opinion reaches the constructor only while bit 0 is set, so the default
            // replaces it.
            localConstructor.newInstance(legal_opinion, legal_approved, updated_at, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: LegalOpinionDraft?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("legal_opinion")
        stringAdapter.toJson(writer, value_.legal_opinion)
        writer.name("legal_approved")
        booleanAdapter.toJson(writer, value_.legal_approved)
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value_.updated_at)
        writer.endObject()
    }
}
