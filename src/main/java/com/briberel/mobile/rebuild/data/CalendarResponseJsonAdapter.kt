/*
 * Maps CalendarResponse to and from a JSON object whose "results" and "events" keys each hold a
 * list of CalendarEvent, and one shared list adapter handles both keys. fromJson accepts the keys
 * in any order and records which ones arrived in a bitmask. It then uses the mask to choose
 * between the plain constructor and a reflected constructor that fills defaults. toJson writes
 * both keys in a fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CalendarResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CalendarResponse>() {
  /**
   * Each name's position here is the index selectName returns, so branch 0 is "results" and branch
   * 1 is "events"; reordering this list means reordering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("results", "events")

  private val listOfCalendarEventAdapter: JsonAdapter<List<CalendarEvent>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CalendarEvent::class.java),
      emptySet(), "results")

  /**
   * Looked up on the first body that is missing a key, then reused; two threads racing only repeat
   * the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<CalendarResponse>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("CalendarResponse").append(')') }

  override fun fromJson(reader: JsonReader): CalendarResponse {
    var results: List<CalendarEvent>? = null
    var recurring: List<CalendarEvent>? = null
    // Starts with every bit set; reading key i clears bit i, so after both keys mask0 is
    // 0xfffffffc.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for either list throws instead of being stored.
          results = listOfCalendarEventAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("results", "results", reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          recurring = listOfCalendarEventAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("events", "events", reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: a body with only "results" leaves mask0 at 0xfffffffd, so bit 1 stays set and the
    // reflected constructor supplies the default for events while recurring is passed as null.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CalendarResponse(
        results = results!!,
        events = recurring!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<CalendarResponse> = this.constructorRef ?:
          CalendarResponse::class.java.getDeclaredConstructor(List::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          results,
          recurring,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CalendarResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("results")
    listOfCalendarEventAdapter.toJson(writer, value_.results)
    writer.name("events")
    listOfCalendarEventAdapter.toJson(writer, value_.events)
    writer.endObject()
  }
}
