/*
 * Converts ArticleLocationLink to and from a JSON object with keys lga, lga_name and kind, passing
 * each value to a Moshi adapter for its type. fromJson reads the keys in any order, skips unknown
 * ones and records in a bit mask which keys it saw. When all three appeared it calls the
 * constructor directly. Otherwise it calls the default-argument constructor through reflection, so
 * any missing property gets its Kotlin default. toJson names all three keys in a fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArticleLocationLinkJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ArticleLocationLink>() {
    /**
     * selectName returns an index into this list, so cases 0, 1 and 2 below must follow this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lga", "lga_name", "kind")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "lga")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "lga_name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "kind")

    /**
     * This is looked up on first need and then reused; concurrent first calls can each look it up,
     * which only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ArticleLocationLink>? = null

    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(").append("ArticleLocationLink").append(')') }

    override fun fromJson(reader: JsonReader): ArticleLocationLink {
        reader.beginObject()
        var lga: Int? = null
        var lgaName: String? = null
        var kind: String? = null
        // Each set bit marks a property not yet read: bit 0 is lga, bit 1 is lga_name and bit 2 is
        // kind.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    lga = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    lgaName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    kind = stringAdapter.fromJson(reader)
                    // An explicit JSON null for kind throws, because the property is non-null; an
                    // absent key instead falls back to the default.
                    if (kind == null) {
                        throw Util.unexpectedNull("kind", "kind", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // All three low bits cleared means every key was read, so no default is needed. For
        // example, JSON holding only lga leaves mask0 at 0xfffffffe, which fails this test.
        if (mask0 == 0xfffffff8.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return ArticleLocationLink(
                lga = lga,
                lga_name = lgaName,
                kind = kind as kotlin.String,
            )
        }
        val localConstructor: Constructor<ArticleLocationLink> = this.constructorRef ?:
        ArticleLocationLink::class.java.getDeclaredConstructor(java.lang.Integer::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask tells the synthetic constructor which arguments to replace with defaults. In
        // the example above, bits 1 and 2 give lga_name null and kind "". The trailing null fills
        // the marker parameter.
        return localConstructor.newInstance(lga, lgaName, kind, mask0, null)
    }

    override fun toJson(writer: JsonWriter, `value`: ArticleLocationLink?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lga")
        nullableIntAdapter.toJson(writer, `value`.lga)
        writer.name("lga_name")
        nullableStringAdapter.toJson(writer, `value`.lga_name)
        writer.name("kind")
        stringAdapter.toJson(writer, `value`.kind)
        writer.endObject()
    }
}
