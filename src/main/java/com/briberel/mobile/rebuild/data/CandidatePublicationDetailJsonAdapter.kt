/*
 * Converts JSON objects into CandidatePublicationDetail values and back with Moshi. When reading,
 * each recognised key is decoded by one of three delegate adapters, and a bit is cleared in a mask
 * to record that the key was seen. After the object closes, the mask chooses between the primary
 * constructor and a reflectively found defaults constructor. The defaults constructor is cached in
 * constructorRef across calls. When writing, every property is emitted in the same key order used
 * for reading.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CandidatePublicationDetailJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CandidatePublicationDetail>() {
    /**
     * The position of each name here is the index that selectName returns, and it is also the bit
     * cleared in mask0, so reordering this list would send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title",
        "source", "original_url", "published_at", "default_title", "default_announced_on")

    /**
     * Decodes id as a primitive int; a JSON null comes back as null and is rejected at the call
     * site.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "title")

    /**
     * Shared by published_at and default_announced_on, the only two fields that accept JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "published_at")

    /**
     * Concurrent first calls may each look up the constructor, but each stores an equivalent one,
     * so the race only repeats the work.
     */
    @Volatile
    private var constructorRef: Constructor<CandidatePublicationDetail>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CandidatePublicationDetail)"

    override fun fromJson(reader: JsonReader): CandidatePublicationDetail {
        var id: Int? = 0
        var title: String? = null
        var source: String? = null
        var original_url: String? = null
        var published_at: String? = null
        var default_title: String? = null
        var default_announced_on: String? = null
        // All bits start set, and each key that is found clears bit i for option i. For example,
        // with only id and title present the mask is -1 and ~1 and ~2, which is 0xFFFFFFFC.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped along with the name, or the reader would treat
                    // that value as the next name.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null for a non-nullable field throws the exception built by
                    // Util.unexpectedNull, naming the field and its path.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source",
                        "source", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    original_url = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("original_url", "original_url", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    // An explicit null still clears the bit, so null replaces any default rather
                    // than falling back to it.
                    published_at = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    default_title = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("default_title", "default_title", reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    default_announced_on = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 is -128, where only the low seven bits are clear, meaning all seven keys were
        // present. A repeated key keeps its last value and leaves the bit cleared.
        if (mask0 == 0xffffff80.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return CandidatePublicationDetail(
                id = id!!,
                title = title!!,
                source = source!!,
                original_url = original_url!!,
                published_at = published_at,
                default_title = default_title!!,
                default_announced_on = default_announced_on
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (lazily looked up)
            @Suppress("UNCHECKED_CAST") var localConstructor: Constructor<CandidatePublicationDetail>? = this.constructorRef
            if (localConstructor == null) {
                // The parameters are the seven field types, then the int mask, then the marker,
                // which is the layout of Kotlin's synthetic defaults constructor.
                localConstructor = CandidatePublicationDetail::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                        )
                this.constructorRef = localConstructor
            }
            // Fields that were never read are passed as null or 0, and the set bits in mask0 tell
            // the constructor to use their declared defaults instead.
            return localConstructor.newInstance(
                id,
                title,
                source,
                original_url,
                published_at,
                default_title,
                default_announced_on,
                mask0,
                /* DefaultConstructorMarker */ null
                )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CandidatePublicationDetail?) {
        // A null value cannot be written here; callers must wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        writer.name("original_url")
        stringAdapter.toJson(writer, value_.original_url)
        writer.name("published_at")
        nullableStringAdapter.toJson(writer, value_.published_at)
        writer.name("default_title")
        stringAdapter.toJson(writer, value_.default_title)
        writer.name("default_announced_on")
        nullableStringAdapter.toJson(writer, value_.default_announced_on)
        writer.endObject()
    }
}
