/*
 * Moshi adapter for ArticleLocationCreateRequest that reads and writes a two-key JSON object,
 * article_id and lga. Both keys hold non-null integers and share one int adapter.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArticleLocationCreateRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ArticleLocationCreateRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("article_id", "lga")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "article_id")

  override fun toString(): String = "GeneratedJsonAdapter(ArticleLocationCreateRequest)"

  override fun fromJson(reader: JsonReader): ArticleLocationCreateRequest {
    // These locals stay null until their key is read, which lets the end of fromJson tell a
    // missing key apart from a value; no mask is needed because neither property has a default.
    var localArticleId: Int? = null
    var localLga: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null raises unexpectedNull here, while an absent key is caught only after
        // endObject, by missingProperty.
        0 -> localArticleId = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("article_id", "article_id", reader)
        1 -> localLga = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lga", "lga",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Construction is direct; for example, an object holding only article_id throws
    // missingProperty for lga.
    return ArticleLocationCreateRequest(
        article_id = localArticleId ?: throw Util.missingProperty("article_id", "article_id",
            reader),
        lga = localLga ?: throw Util.missingProperty("lga", "lga", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ArticleLocationCreateRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("article_id")
    intAdapter.toJson(writer, value.article_id)
    writer.name("lga")
    intAdapter.toJson(writer, value.lga)
    writer.endObject()
  }
}
