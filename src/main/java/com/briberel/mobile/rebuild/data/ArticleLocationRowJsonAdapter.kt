/*
 * Converts ArticleLocationRow to and from a JSON object with keys article and links, handing the
 * nested values to Moshi adapters for ArticleRefRow and for a list of ArticleLgaLink. fromJson
 * skips unknown keys and clears one mask bit for each known key it reads. It uses the plain
 * constructor when both keys appeared, and otherwise the cached default-argument constructor.
 * article may be JSON null, but links may not.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArticleLocationRowJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ArticleLocationRow>() {
    private val options: JsonReader.Options = JsonReader.Options.of("article", "links")

    /**
     * This adapter is nullable, so a JSON null article is accepted and stored as null.
     */
    private val nullableArticleRefRowAdapter: JsonAdapter<ArticleRefRow?> =
        moshi.adapter(ArticleRefRow::class.java, emptySet(), "article")

    private val listOfArticleLgaLinkAdapter: JsonAdapter<List<ArticleLgaLink>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ArticleLgaLink::class.java), emptySet(), "links")

    @Volatile
    private var constructorRef: Constructor<ArticleLocationRow>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ArticleLocationRow").append(')') }

    override fun fromJson(reader: JsonReader): ArticleLocationRow {
        var article: ArticleRefRow? = null
        var links: List<ArticleLgaLink>? = null
        // Bit 0 stands for article and bit 1 for links; a set bit means that key has not been
        // read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    article = nullableArticleRefRowAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    links = listOfArticleLgaLinkAdapter.fromJson(reader)
                    // links is a non-null property, so an explicit JSON null throws instead of
                    // taking the empty default.
                    if (links == null) {
                        throw Util.unexpectedNull("links", "links", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // For example, {"links":[]} clears only bit 1 and leaves mask0 at 0xfffffffd, so control
        // falls through to the reflective path.
        if (mask0 == 0xfffffffc.toInt()) {
            return ArticleLocationRow(
                article = article,
                links = links!!,
            )
        }
        val localConstructor: Constructor<ArticleLocationRow> = this.constructorRef ?:
        ArticleLocationRow::class.java.getDeclaredConstructor(ArticleRefRow::class.java,
                List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // When article was absent, its set bit makes the constructor apply the null default in
        // place of the passed value.
        return localConstructor.newInstance(article, links, mask0, null)
    }

    override fun toJson(writer: JsonWriter, `value`: ArticleLocationRow?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Moshi's JsonWriter drops the name and value of a null article unless serializeNulls is
        // enabled.
        writer.name("article")
        nullableArticleRefRowAdapter.toJson(writer, `value`.article)
        writer.name("links")
        listOfArticleLgaLinkAdapter.toJson(writer, `value`.links)
        writer.endObject()
    }
}
