/*
 * Reads and writes ArchiveCounts as a JSON object with integer fields stories, updates and
 * promises. fromJson records in a bit mask which fields appeared. When all three appear, it calls
 * the constructor directly. Otherwise it passes the mask to the Kotlin default-argument
 * constructor, which is found by reflection and cached, so missing fields take their declared
 * defaults. toJson always writes all three fields.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArchiveCountsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ArchiveCounts>() {
  /**
   * The index order here (0, 1, 2) must match the branches in fromJson and the mask bits 1, 2 and
   * 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("stories", "updates", "promises")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "stories")

  @Volatile
  private var constructorRef: Constructor<ArchiveCounts>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ArchiveCounts)"

  override fun fromJson(reader: JsonReader): ArchiveCounts {
    var stories: Int? = 0
    var updates: Int? = 0
    var promises: Int? = 0
    // All bits start set and each field read clears its own bit, so a bit still set marks a
    // missing field.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Names not in options select -1 and are skipped along with their values, so extra keys
          // are ignored.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null is rejected with an error rather than treated as a missing
          // field.
          stories = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stories",
              "stories", reader)
          mask = mask and (1.inv())
        }
        1 -> {
          updates = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updates", "updates",
              reader)
          mask = mask and (2.inv())
        }
        2 -> {
          promises = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("promises",
              "promises", reader)
          mask = mask and (4.inv())
        }
      }
    }
    reader.endObject()
    // -8 has only the low three bits clear, meaning every field was read. For example,
    // {"stories":3} leaves mask at -2, so the reflective path runs with the updates and promises
    // bits set and their defaults apply.
    return if (mask == 0b11111111111111111111111111111000.toInt()) {
      val storiesInt = stories ?: throw
          Util.missingProperty("stories", "stories", reader)
      val updatesInt = updates ?: throw
          Util.missingProperty("updates", "updates", reader)
      val promisesInt = promises ?: throw
          Util.missingProperty("promises", "promises", reader)
      ArchiveCounts(storiesInt,
          updatesInt,
          promisesInt)
    } else {
      val localConstructor: Constructor<ArchiveCounts> = this.constructorRef ?:
          ArchiveCounts::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(stories ?: throw 
          Util.missingProperty("stories", "stories", reader), updates ?: throw
          Util.missingProperty("updates", "updates", reader), promises ?: throw
          Util.missingProperty("promises", "promises", reader), mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ArchiveCounts?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("stories")
    intAdapter.toJson(writer, value_.stories)
    writer.name("updates")
    intAdapter.toJson(writer, value_.updates)
    writer.name("promises")
    intAdapter.toJson(writer, value_.promises)
    writer.endObject()
  }
}
