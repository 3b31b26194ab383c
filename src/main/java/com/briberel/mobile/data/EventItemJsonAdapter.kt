/*
 * Converts between JSON objects and EventItem values. fromJson walks the object once, ignoring
 * unknown keys and storing each of the eight known values in a local. It clears one bit of mask0
 * per key seen; if any key never appeared, the remaining set bits tell the reflective defaults
 * constructor which parameters to fill. toJson emits all eight keys in declaration order, and the
 * cached constructorRef is the only state shared between calls.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNUSED_PARAMETER")
class EventItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EventItem>() {
  /**
   * The index of each key here fixes both its when branch and its mask bit, so adding or moving a
   * key means updating the branches, bits and constructor signature together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "description",
      "location", "start_date", "end_date", "created_by", "audience")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * javaObjectType gives the boxed Integer adapter, which can carry a JSON null for created_by.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "created_by")

  /**
   * Cached after the first reflective lookup; concurrent first calls may both look it up, each
   * storing an equivalent Constructor.
   */
  @Volatile
  private var constructorRef: Constructor<EventItem>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("EventItem").append(')') }

  override fun fromJson(reader: JsonReader): EventItem {
    // Starts at 0 because a null could not be passed into the primitive int parameter on the
    // reflective path.
    var id: Int? = 0
    var title: String? = null
    var description: String? = null
    var location: String? = null
    var start_date: String? = null
    var end_date: String? = null
    var created_by: Int? = null
    var audience: String? = null
    // The eight keys use bits 0 to 7; a bit still set after the loop marks a parameter to be
    // defaulted.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // A JSON null for any non-null field throws instead of falling back to its default.
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          description = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("description", "description", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          location = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location",
              "location", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          start_date = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("start_date", "start_date", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          end_date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end_date",
              "end_date", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          // An explicit null is kept and still clears bit 6, matching the default.
          created_by = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          audience = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audience",
              "audience", reader)
          // Bit 7 is the last one; after it is cleared, 0xffffff00 means every key was seen.
          mask0 = mask0 and 0xffffff7f.toInt()
        }
      }
    }
    reader.endObject()
    // Example: {"title":"Meet","audience":"STAFF"} clears bits 1 and 7, leaving 0xffffff7d, so the
    // else branch runs and id becomes 0, the other strings empty and created_by null.
    if (mask0 == 0xffffff00.toInt()) {
      // All parameters with defaults are present.
      return EventItem(
          id = id!!,
          title = title ?: throw Util.missingProperty("title", "title", reader),
          description = description ?: throw Util.missingProperty("description", "description",
              reader),
          location = location ?: throw Util.missingProperty("location", "location", reader),
          start_date = start_date ?: throw Util.missingProperty("start_date", "start_date", reader),
          end_date = end_date ?: throw Util.missingProperty("end_date", "end_date", reader),
          created_by = created_by,
          audience = audience ?: throw Util.missingProperty("audience", "audience", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        // created_by is a boxed Integer here while id and the mask are primitive ints, mirroring
        // the constructor's parameter types; any mismatch makes getDeclaredConstructor throw
        // NoSuchMethodException.
        localConstructor = EventItem::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, Int::class.javaObjectType,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it; Unit }
      }
      // mask0 tells the constructor which of the passed values to replace with defaults; the
      // trailing null fills the marker slot.
      return localConstructor.newInstance(
          id,
          title,
          description,
          location,
          start_date,
          end_date,
          created_by,
          audience,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: EventItem?) {
    // A null EventItem is rejected; writing one needs this adapter wrapped with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("location")
    stringAdapter.toJson(writer, value.location)
    writer.name("start_date")
    stringAdapter.toJson(writer, value.start_date)
    writer.name("end_date")
    stringAdapter.toJson(writer, value.end_date)
    writer.name("created_by")
    // A null created_by is dropped from the output unless the writer serializes nulls.
    nullableIntAdapter.toJson(writer, value.created_by)
    writer.name("audience")
    stringAdapter.toJson(writer, value.audience)
    writer.endObject()
  }
}
