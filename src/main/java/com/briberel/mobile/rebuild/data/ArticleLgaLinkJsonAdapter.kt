/*
 * Converts ArticleLgaLink values to and from JSON objects with Moshi, using the keys id, lga,
 * lga_name, kind and kind_label. fromJson reads the object once, keeps each known value in a local
 * and clears one mask bit for each key it finds. The final mask decides between a direct
 * constructor call and a reflective call to the synthetic defaults constructor, whose lookup is
 * cached in constructorRef. toJson writes every property back in one fixed key order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArticleLgaLinkJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ArticleLgaLink>() {
  /**
   * selectName returns positions in this list and the when branches match them, so branch 0 is id
   * and branch 4 is kind_label.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "lga",
      "lga_name", "kind", "kind_label")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  /**
   * The boxed Int type lets an explicit JSON null for lga through, where intAdapter would raise
   * unexpectedNull.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "lga")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "lga_name")

  /**
   * Filled by the first fromJson call that takes the reflective path, and Volatile makes the
   * stored constructor visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<ArticleLgaLink>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ArticleLgaLink)"

  override fun fromJson(reader: JsonReader): ArticleLgaLink {
    var localId = 0
    // Starts with all bits set, and each branch clears its own bit, from bit 0 for id to bit 4 for
    // kind_label, so a bit still set means that key never appeared.
    var mask0 = 0xFFFFFFFF.toInt()
    var localLga: Int? = null
    var localLgaName: String? = null
    var localKind: String? = null
    var localKindLabel: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null id fails at once, and a repeated id key overwrites the earlier value.
          localId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xFFFFFFFE.toInt()
        }
        1 -> {
          localLga = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFD.toInt()
        }
        2 -> {
          localLgaName = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("lga_name", "lga_name", reader)
          mask0 = mask0 and 0xFFFFFFFB.toInt()
        }
        3 -> {
          localKind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind",
              reader)
          mask0 = mask0 and 0xFFFFFFF7.toInt()
        }
        4 -> {
          localKindLabel = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("kind_label", "kind_label", reader)
          mask0 = mask0 and 0xFFFFFFEF.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True only when bits 0 to 4 are all cleared, meaning all five keys were read; for example, an
    // object without kind leaves bit 3 set, giving 0xFFFFFFE8, so the reflective branch runs.
    return if (mask0 == 0xFFFFFFE0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ArticleLgaLink(
          id = localId,
          lga = localLga,
          lga_name = localLgaName!!,
          kind = localKind!!,
          kind_label = localKindLabel!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ArticleLgaLink> = this.constructorRef ?:
          ArticleLgaLink::class.java.getDeclaredConstructor(Int::class.java, Int::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the synthetic constructor which arguments were absent, and the trailing
      // null fills its marker parameter.
      localConstructor.newInstance(
          localId,
          localLga,
          localLgaName,
          localKind,
          localKindLabel,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ArticleLgaLink?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("lga")
    nullableIntAdapter.toJson(writer, value.lga)
    writer.name("lga_name")
    stringAdapter.toJson(writer, value.lga_name)
    writer.name("kind")
    stringAdapter.toJson(writer, value.kind)
    writer.name("kind_label")
    stringAdapter.toJson(writer, value.kind_label)
    writer.endObject()
  }
}
