/*
 * Converts AnnouncementCreate to and from JSON with Moshi. fromJson reads keys by index into local
 * variables and keeps a bit mask of which defaulted parameters appeared. It then builds the object
 * through the plain constructor or through the synthetic defaults constructor, which is cached
 * after its first lookup. toJson writes all five fields in declaration order.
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
public class AnnouncementCreateJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AnnouncementCreate>() {
  /**
   * The order of these names fixes the indices that selectName returns, and both the when branches
   * and the mask bits depend on those indices, so changing one without the others mismatches
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "content", "scope",
      "priority", "target_zone")

  /**
   * One adapter serves title, content, scope and priority alike.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * The boxed Int type lets a JSON null become a null target zone instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "target_zone")

  /**
   * Filled lazily on the first read that needs defaults; Volatile makes it visible across threads,
   * and a race at worst repeats the reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<AnnouncementCreate>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("AnnouncementCreate").append(')')
    }

  override fun fromJson(reader: JsonReader): AnnouncementCreate {
    var title: String? = null
    var content: String? = null
    var scope: String? = null
    var priority: String? = null
    var targetZone: Int? = null
    // Starts with every bit set, and reading parameter n clears bit n (scope 2, priority 3,
    // target_zone 4), so a bit still set means use the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for a required string throws unexpectedNull here, while an absent key
        // is reported later through missingProperty.
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        1 -> content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "content", reader)
        2 -> {
          scope = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scope", "scope",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          priority = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority",
              "priority", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // Has no null check, so an explicit JSON null is kept and still clears the bit, counting
          // the field as present.
          targetZone = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe3 is -1 with bits 2, 3 and 4 cleared, so scope, priority and target_zone all
    // appeared. The scope!! and priority!! calls cannot fail then, because their branches reject
    // null.
    if (mask0 == 0xffffffe3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
			@Suppress("UNCHECKED_CAST")
      return AnnouncementCreate(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        content = content ?: throw Util.missingProperty("content", "content", reader),
        scope = scope!!,
        priority = priority!!,
        target_zone = targetZone
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST", "LocalVariableName")
      val localConstructorRef = this.constructorRef ?:
          AnnouncementCreate::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Example: JSON with only title and content leaves mask0 at -1, so the constructor
      // substitutes "GENERAL", "NORMAL" and null for scope, priority and targetZone. The trailing
      // null fills the marker parameter.
      return localConstructorRef.newInstance(
		  title ?: throw Util.missingProperty("title", "title", reader), content ?: throw Util.missingProperty("content", "content", reader), scope, priority, targetZone, mask0, null,)
    }
  }

  /**
   * Emits every key each time, even when a value equals its default.
   */
  override fun toJson(writer: JsonWriter, value_: AnnouncementCreate?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("scope")
    stringAdapter.toJson(writer, value_.scope)
    writer.name("priority")
    stringAdapter.toJson(writer, value_.priority)
    writer.name("target_zone")
    nullableIntAdapter.toJson(writer, value_.target_zone)
    writer.endObject()
  }
}
