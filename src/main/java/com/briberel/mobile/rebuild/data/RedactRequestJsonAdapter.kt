/*
 * Converts RedactRequest to and from JSON with Moshi. fromJson reads known keys by index, skips
 * unknown ones, and records which defaulted fields were present in a bitmask. It then calls the
 * primary constructor or the synthetic defaults constructor, which is looked up by reflection and
 * cached. toJson always writes all four keys in a fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RedactRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RedactRequest>() {
  /**
   * The order here fixes the indices returned by selectName, which are 0 to 3 in the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("target_type",
      "target_id", "story_id", "reason_category")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "target_type")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "target_id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "story_id")

  /**
   * The constructor is looked up once and cached. Two threads may both look it up, and either
   * result is stored.
   */
  @Volatile
  private var constructorRef: Constructor<RedactRequest>? = null

  /**
   * The capacity of 35 equals the length of the result: 21 characters for the prefix, 13 for
   * RedactRequest, and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("RedactRequest").append(')') }

  override fun fromJson(reader: JsonReader): RedactRequest {
    // All bits start set. Bits 0 to 2 stand for target_type, target_id and story_id, and a bit is
    // cleared when its key is read. reason_category has no default, so it has no bit.
    var mask0 = -1
    var target_type: String? = null
    var target_id: Int? = null
    var story_id: String? = null
    var reason_category: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for target_type is rejected, while a missing key falls back to
          // the default.
          target_type = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("target_type", "target_type", reader)
          // Clear the bit of each defaulted parameter that was present in the JSON.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          target_id = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          story_id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          reason_category = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("reason_category", "reason_category", reader)
        }
      }
    }
    reader.endObject()
    // This equals -8 only when all three defaulted keys were present. In that case every value is
    // known and the primary constructor is used.
    if (mask0 == 0xfffffff8.toInt()) {
      return RedactRequest(
        target_type = target_type as String,
        target_id = target_id,
        story_id = story_id,
        reason_category = reason_category ?: throw Util.missingProperty("reason_category",
            "reason_category", reader)
      )
    } else {
      // Here at least one bit is still set, and the constructor uses the default for each set bit.
      // For example, if only target_id and reason_category appear, mask0 is -3, so target_type
      // becomes "article" and story_id becomes null.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RedactRequest> = this.constructorRef ?:
          (RedactRequest::class.java.getDeclaredConstructor(String::class.java, Integer::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it })
      return localConstructor.newInstance(
          target_type,
          target_id,
          story_id,
          reason_category ?: throw Util.missingProperty("reason_category", "reason_category",
              reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: RedactRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null target_id and story_id are handed to the writer as nulls. Whether they appear in the
    // output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("target_type")
    stringAdapter.toJson(writer, value.target_type)
    writer.name("target_id")
    nullableIntAdapter.toJson(writer, value.target_id)
    writer.name("story_id")
    nullableStringAdapter.toJson(writer, value.story_id)
    writer.name("reason_category")
    stringAdapter.toJson(writer, value.reason_category)
    writer.endObject()
  }
}
