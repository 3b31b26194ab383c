/*
 * Converts ArchiveArticleRef to and from JSON with Moshi. fromJson collects values by key index
 * and tracks in a mask which of the four defaulted parameters arrived. With all four present it
 * calls the constructor directly; otherwise a cached reflective call to the defaults constructor
 * fills the gaps. toJson writes every property back.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated with the Moshi code generator.
 * */
@Suppress("DEPRECATION", "unused")
public class ArchiveArticleRefJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ArchiveArticleRef>() {
  /**
   * These indices 0 to 3 match the when branches and the mask bits in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "slug", "title", "story_id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "slug")

  /**
   * Only story_id uses a nullable adapter, so only that key accepts JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "story_id")

  @Volatile
  private var constructorRef: Constructor<ArchiveArticleRef>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ArchiveArticleRef").append(')')
    }

  override fun fromJson(reader: JsonReader): ArchiveArticleRef {
    // id starts at 0 rather than null, and when the key is absent mask bit 0 still tells the
    // defaults constructor to use its own default.
    var id: Int? = 0
    var slug: String? = null
    var title: String? = null
    var storyId: String? = null
    // Each branch clears the bit of its parameter (id 0, slug 1, title 2, story_id 3), and bits
    // left set mark parameters still to be defaulted.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          storyId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means bits 0 to 3 are all cleared, which is the case only when every key was
    // present.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
			@Suppress("UNCHECKED_CAST")
      return ArchiveArticleRef(
        id = id!!,
        slug = slug!!,
        title = title!!,
        story_id = storyId
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST", "LocalVariableName")
      val localConstructorRef = this.constructorRef ?:
          ArchiveArticleRef::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              String::class.java, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Example: {"id":5,"slug":"a"} clears bits 0 and 1 to give 0xfffffffc, so title becomes ""
      // and story_id becomes null. An empty object leaves mask0 at -1 and yields id 0 with empty
      // strings.
      return localConstructorRef.newInstance(
		  id, slug, title, storyId, mask0, null,)
    }
  }

  /**
   * Writes story_id even when it is null.
   */
  override fun toJson(writer: JsonWriter, value_: ArchiveArticleRef?) {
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
