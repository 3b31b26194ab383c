/*
 * Moshi adapter for ArticleLocationCreateResponse, covering the keys id, article, lga, lga_name,
 * kind and created. fromJson reads values into locals and clears one mask bit for each key it
 * finds. When all six bits are cleared it calls the constructor directly. Otherwise it
 * reflectively calls the synthetic defaults constructor, cached in constructorRef, so absent keys
 * take the data class defaults. toJson always writes all six keys.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArticleLocationCreateResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ArticleLocationCreateResponse>() {
  /**
   * Positions 0 to 5 match both the when branches and the mask bit that each branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "article", "lga",
      "lga_name", "kind", "created")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "lga_name")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "created")

  /**
   * Cached after the first reflective lookup, so later partial objects skip
   * getDeclaredConstructor.
   */
  @Volatile
  private var constructorRef: Constructor<ArticleLocationCreateResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ArticleLocationCreateResponse)"

  override fun fromJson(reader: JsonReader): ArticleLocationCreateResponse {
    // The starting values of 0 only hold a place; on the reflective path, the set mask bits make
    // the constructor use its own defaults for these slots.
    var localId = 0
    var localArticle = 0
    var localLga = 0
    var localLgaName: String? = null
    var localKind: String? = null
    var localCreated: Boolean? = false
    // All bits are set at first, with bit 0 tracking id through bit 5 for created.
    var mask0 = 0xFFFFFFFF.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          localId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xFFFFFFFE.toInt()
        }
        1 -> {
          localArticle = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("article",
              "article", reader)
          mask0 = mask0 and 0xFFFFFFFD.toInt()
        }
        2 -> {
          localLga = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lga", "lga", reader)
          mask0 = mask0 and 0xFFFFFFFB.toInt()
        }
        3 -> {
          localLgaName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lga_name",
              "lga_name", reader)
          mask0 = mask0 and 0xFFFFFFF7.toInt()
        }
        4 -> {
          localKind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind",
              reader)
          mask0 = mask0 and 0xFFFFFFEF.toInt()
        }
        5 -> {
          // A key that is present with a JSON null throws even though the property has a default;
          // only an absent key falls back to it.
          localCreated = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created",
              "created", reader)
          mask0 = mask0 and 0xFFFFFFDF.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True only when bits 0 to 5 are cleared; for example, an object with only id and created
    // leaves 0xFFFFFFDE, so the reflective branch gives article 0, lga 0 and empty lga_name and
    // kind.
    return if (mask0 == 0xFFFFFFC0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ArticleLocationCreateResponse(
          id = localId,
          article = localArticle,
          lga = localLga,
          lga_name = localLgaName!!,
          kind = localKind!!,
          created = localCreated!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ArticleLocationCreateResponse> =
          this.constructorRef ?:
          ArticleLocationCreateResponse::class.java.getDeclaredConstructor(Int::class.java,
          Int::class.java, Int::class.java, String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also {
          this.constructorRef = it
        }
      // Arguments follow the declared parameter order, then the mask, then null for the marker
      // parameter.
      localConstructor.newInstance(
          localId,
          localArticle,
          localLga,
          localLgaName,
          localKind,
          localCreated,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ArticleLocationCreateResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options, and values that equal their defaults are
    // still written rather than left out.
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("article")
    intAdapter.toJson(writer, value.article)
    writer.name("lga")
    intAdapter.toJson(writer, value.lga)
    writer.name("lga_name")
    stringAdapter.toJson(writer, value.lga_name)
    writer.name("kind")
    stringAdapter.toJson(writer, value.kind)
    writer.name("created")
    booleanAdapter.toJson(writer, value.created)
    writer.endObject()
  }
}
