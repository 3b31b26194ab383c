/*
 * Converts RadarArticleRef to and from JSON objects with Moshi. Reading stores each field in a
 * local and clears one mask bit per key seen. It then calls the constructor directly if all four
 * keys appeared, or otherwise calls a reflectively found constructor that is cached. Writing emits
 * the same four keys in a fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RadarArticleRefJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RadarArticleRef>() {
  /**
   * selectName returns the index of the matched key in this list, so the cases 0 to 3 in fromJson
   * depend on this order, and -1 means no key matched.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "slug", "title", "story_id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "slug")

  /**
   * story_id is the only field read without a null check, so a JSON null is kept as null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "story_id")

  @Volatile
  private var constructorRef: Constructor<RadarArticleRef>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("RadarArticleRef").append(')') }

  override fun fromJson(reader: JsonReader): RadarArticleRef {
    var id: Int? = 0
    var slug: String? = null
    var title: String? = null
    var storyId: String? = null
    // Starts with all bits set, and each key clears its own bit (1 id, 2 slug, 4 title, 8
    // story_id), so any bit still set marks a parameter that takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null here throws rather than falling back to a default.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          storyId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with only id and title present, mask0 becomes 0xfffffffa, so the reflective branch
    // runs with the slug and story_id bits still set.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return RadarArticleRef(
          id = id as Int,
          slug = slug as String,
          title = title as String,
          story_id = storyId
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RadarArticleRef> =
          this.constructorRef ?:
          RadarArticleRef::class.java.getDeclaredConstructor(Int::class.java, String::class.java,
          String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The trailing null fills the marker parameter that selects this constructor signature.
      return localConstructor.newInstance(
          id,
          slug,
          title,
          storyId,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RadarArticleRef?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("slug")
    stringAdapter.toJson(writer, value_.slug)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("story_id")
    nullableStringAdapter.toJson(writer, value_.story_id)
    writer.endObject()
  }
}
