/*
 * Converts ProjectMilestone to and from JSON with Moshi. fromJson reads seven known keys and skips
 * unknown ones. It clears a bit in a mask for each key it reads. If all seven arrived, it calls
 * the normal constructor. Otherwise it calls the Kotlin defaults constructor through reflection,
 * cached in constructorRef, so absent keys get the data class defaults. toJson writes the same
 * seven keys.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** Moshi JSON-Adapter für [ProjectMilestone] (Codegen-Artefakt, @Suppress). */
@Suppress("DEPRECATION")
public class ProjectMilestoneJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProjectMilestone>() {
  /**
   * selectName returns a key's index in this list, or -1 for an unknown key, so this order must
   * match the branch numbers in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "date", "title", "body",
      "status_after", "status_after_label", "created_at")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "date")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * 38 is the exact length of the resulting text: 21 + 16 + 1 characters.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ProjectMilestone").append(')') }

  public override fun fromJson(reader: JsonReader): ProjectMilestone {
    var id: Int? = 0
    var date: String? = null
    var title: String? = null
    var body: String? = null
    var status_after: String? = null
    var status_after_label: String? = null
    var created_at: String? = null
    // Bit i marks constructor parameter i as not yet read; starting at -1 sets every bit.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails for the non-null properties; only date and created_at
          // accept it.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          date = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x2.inv()
        }
        2 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask = mask and 0x4.inv()
        }
        3 -> {
          body = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body", reader)
          mask = mask and 0x8.inv()
        }
        4 -> {
          status_after = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status_after",
              "status_after", reader)
          mask = mask and 0x10.inv()
        }
        5 -> {
          status_after_label = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("status_after_label", "status_after_label", reader)
          mask = mask and 0x20.inv()
        }
        6 -> {
          created_at = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x40.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, nested objects included, so the reader is left at
          // the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 is -1 with the low seven bits cleared, so this holds only when every key was
    // read. Example: JSON lacking body (0x8) and created_at (0x40) leaves mask at 0xffffffc8, so
    // the reflective path gives those two "" and null.
    if (mask == 0xffffff80.toInt()) {
      // All parameters with defaults are non-null, we can take the fast path.
      return ProjectMilestone(
        id = id as kotlin.Int,
        date = date,
        title = title as kotlin.String,
        body = body as kotlin.String,
        status_after = status_after as kotlin.String,
        status_after_label = status_after_label as kotlin.String,
        created_at = created_at,
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<ProjectMilestone> = this.constructorRef ?:
          ProjectMilestone::class.java.getDeclaredConstructor(Int::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Bits still set in mask tell the synthetic constructor which parameters take their
      // defaults; the trailing null fills its marker parameter.
      return localConstructor.newInstance(id, date, title, body, status_after, status_after_label,
          created_at, mask, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ProjectMilestone?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("date")
    nullableStringAdapter.toJson(writer, value_.date)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("body")
    stringAdapter.toJson(writer, value_.body)
    writer.name("status_after")
    stringAdapter.toJson(writer, value_.status_after)
    writer.name("status_after_label")
    stringAdapter.toJson(writer, value_.status_after_label)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value_.created_at)
    writer.endObject()
  }

  /**
   * Volatile, so a constructor cached by one thread is seen by the others.
   */
  @Volatile
  private var constructorRef: Constructor<ProjectMilestone>? = null
}
