/*
 * Reads and writes StoryUpdateItem JSON through Moshi using a fixed table of seven keys. fromJson
 * accepts keys in any order and clears one mask bit for each key it reads. If all seven keys were
 * read, it calls the plain constructor. Otherwise it passes the mask to the Kotlin defaults
 * constructor, so that missing fields take their declared defaults. That constructor is found by
 * reflection and cached in constructorRef, and toJson writes all seven keys in table order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unchecked_cast", "DEPRECATION", "nullness")
class StoryUpdateItemJsonAdapter(
    moshi: Moshi)
  : JsonAdapter<StoryUpdateItem>() {

  /**
   * selectName returns an index into this table, so the when branches 0 to 6 and the mask bit
   * positions follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "kind",
      "kind_label", "title", "body", "published_at", "created_at")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "kind")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "published_at")

  /**
   * Set on the first decode that lacks a field; Volatile makes the stored constructor visible to
   * other threads sharing this adapter.
   */
  @Volatile
  private var constructorRef: Constructor<StoryUpdateItem>? = null

  /**
   * The capacity of 37 is the exact length: 21 characters of prefix, 15 for the class name and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("StoryUpdateItem").append(')') }

  override fun fromJson(reader: JsonReader): StoryUpdateItem {
    var id: Int = 0
    var kind: String? = null
    var kindLabel: String? = null
    var title: String? = null
    var body: String? = null
    var publishedAt: String? = null
    var createdAt: String? = null
    // Starts with all bits set; reading option n clears bit n, so any bit still set tells the
    // defaults constructor to use that field's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for this non-null field throws instead of falling back to the default, and
          // a repeated key overwrites the earlier value.
          id = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          kind = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("kind", "kind", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          kindLabel = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("kind_label", "kind_label", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          title = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("title", "title", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          body = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("body", "body", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // An explicit null is accepted and still clears the bit, so the field ends up null just
          // as when the key is absent.
          publishedAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          createdAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 is -1 with the low seven bits cleared, which means every key was present; JSON
    // holding only id and title leaves 0xfffffff6 and takes the reflective path.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return StoryUpdateItem(
          id = id,
          kind = kind!!,
          kind_label = kindLabel!!,
          title = title!!,
          body = body!!,
          published_at = publishedAt,
          created_at = createdAt
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          StoryUpdateItem::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, kotlin.String::class.java,
          kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java,
          kotlin.String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Absent non-null fields are passed as null placeholders, and their set mask bits make the
      // constructor replace them with defaults; the final null fills the marker parameter.
      return localConstructor.newInstance(
          id,
          kind,
          kindLabel,
          title,
          body,
          publishedAt,
          createdAt,
          mask0,
          null
      )
    }
  }

  /**
   * Null input throws, so callers that need nulls wrap the adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: StoryUpdateItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("kind")
    stringAdapter.toJson(writer, value_.kind)
    writer.name("kind_label")
    stringAdapter.toJson(writer, value_.kind_label)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("body")
    stringAdapter.toJson(writer, value_.body)
    writer.name("published_at")
    nullableStringAdapter.toJson(writer, value_.published_at)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value_.created_at)
    writer.endObject()
  }
}
