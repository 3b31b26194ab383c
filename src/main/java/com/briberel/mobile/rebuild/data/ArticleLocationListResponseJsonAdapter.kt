/*
 * Converts ArticleLocationListResponse to and from a JSON object with keys results and
 * total_links, using a Moshi list adapter for ArticleLocationRow and an Int adapter. fromJson
 * tracks in a two-bit mask which keys it read. It builds the object directly when both keys
 * appeared, and otherwise through the cached default-argument constructor, so an absent key takes
 * its Kotlin default. Neither key may hold JSON null.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArticleLocationListResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ArticleLocationListResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("results", "total_links")

    /**
     * Each element is decoded by whatever adapter Moshi resolves for ArticleLocationRow.
     */
    private val listOfArticleLocationRowAdapter: JsonAdapter<List<ArticleLocationRow>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ArticleLocationRow::class.java),
            emptySet(), "results")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "total_links")

    @Volatile
    private var constructorRef: Constructor<ArticleLocationListResponse>? = null

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("ArticleLocationListResponse").append(')') }

    override fun fromJson(reader: JsonReader): ArticleLocationListResponse {
        var results: List<ArticleLocationRow>? = null
        // The direct path runs only after total_links was read, so it never uses this 0. On the
        // reflective path a missing total_links passes this 0, but its set mask bit makes the
        // constructor use the default.
        var totalLinks: Int? = 0
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    results = listOfArticleLocationRowAdapter.fromJson(reader)
                    // An explicit null list throws; an empty JSON array gives an empty list.
                    if (results == null) {
                        throw Util.unexpectedNull("results", "results", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    totalLinks = intAdapter.fromJson(reader)
                    if (totalLinks == null) {
                        throw Util.unexpectedNull("total_links", "total_links", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Both low bits cleared means results and total_links were both present. For example,
        // {"results":[]} leaves mask0 at 0xfffffffe, so the reflective path runs and total_links
        // takes its default of 0.
        if (mask0 == 0xfffffffc.toInt()) {
            return ArticleLocationListResponse(
                results = results!!,
                total_links = totalLinks!!,
            )
        }
        // getDeclaredConstructor needs the exact synthetic signature: the two properties, an Int
        // mask and the marker type.
        val localConstructor: Constructor<ArticleLocationListResponse> = this.constructorRef ?:
        ArticleLocationListResponse::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // results is null here only when its key was absent, and then bit 0 makes the constructor
        // use emptyList().
        return localConstructor.newInstance(results, totalLinks, mask0, null)
    }

    override fun toJson(writer: JsonWriter, `value`: ArticleLocationListResponse?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("results")
        listOfArticleLocationRowAdapter.toJson(writer, `value`.results)
        writer.name("total_links")
        intAdapter.toJson(writer, `value`.total_links)
        writer.endObject()
    }
}
