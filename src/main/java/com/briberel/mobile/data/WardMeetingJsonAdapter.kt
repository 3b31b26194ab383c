/*
 * Reads and writes WardMeeting as a JSON object of nine keys, any of which may be absent because
 * every constructor parameter has a default. fromJson keeps one local per key and one bit per key
 * in a mask, clearing the bit when the key is read. After the object ends, it calls the ordinary
 * constructor if all nine were seen. Otherwise it calls, by reflection, the constructor that takes
 * the same values plus the mask and applies defaults wherever a bit is still set. That constructor
 * is looked up on first need and cached in constructorRef, and toJson always emits all nine keys
 * in declaration order.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WardMeetingJsonAdapter(moshi: Moshi) : JsonAdapter<WardMeeting>() {
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("WardMeeting").append(')')
    }
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "meeting_type",
      "date", "time", "location", "agenda", "minutes", "ward")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "time")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "ward")

  /**
   * Volatile, so a constructor stored by one thread is seen by others; two threads may both do the
   * lookup, and either result serves.
   */
  @Volatile
  private var constructorRef: Constructor<WardMeeting>? = null

  public override fun fromJson(reader: JsonReader): WardMeeting {
    // id is a primitive, so it starts at 0; when its bit stays set, the defaults constructor
    // ignores this value anyway.
    var id: Int = 0
    var title: String? = null
    var meeting_type: String? = null
    var date: String? = null
    var time: String? = null
    var location: String? = null
    var agenda: String? = null
    var minutes: String? = null
    var ward: Int? = null
    var _mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          id = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          _mask0 = _mask0 and 0x00000001.inv()
        }
        1 -> {
          title = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          _mask0 = _mask0 and 0x00000002.inv()
        }
        2 -> {
          meeting_type = this.stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("meeting_type", "meeting_type", reader)
          _mask0 = _mask0 and 0x00000004.inv()
        }
        3 -> {
          date = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
              reader)
          _mask0 = _mask0 and 0x00000008.inv()
        }
        4 -> {
          // time and ward accept an explicit null and still clear their bit, so null is passed on
          // as a real value, while the other strings throw on null.
          time = this.nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0x00000010.inv()
        }
        5 -> {
          location = this.stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("location", "location", reader)
          _mask0 = _mask0 and 0x00000020.inv()
        }
        6 -> {
          agenda = this.stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("agenda", "agenda", reader)
          _mask0 = _mask0 and 0x00000040.inv()
        }
        7 -> {
          minutes = this.stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("minutes", "minutes", reader)
          _mask0 = _mask0 and 0x00000080.inv()
        }
        8 -> {
          ward = this.nullableIntAdapter.fromJson(reader)
          _mask0 = _mask0 and 0x00000100.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bits 0 to 8 stand for the nine keys, so 0x1ff.inv() means every key was seen. Example: a
    // body with only title and date clears 0x2 and 0x8, leaving 0xA.inv(), which differs. The
    // reflective path then fills id 0, meeting_type GENERAL and the other defaults.
    return if (_mask0 == 0x000001ff.inv()) {
      // All parameters with defaults are set, invoke the constructor directly
      WardMeeting(
          id = id,
          title = title!!,
          meeting_type = meeting_type!!,
          date = date!!,
          time = time,
          location = location!!,
          agenda = agenda!!,
          minutes = minutes!!,
          ward = ward
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        // The exact parameter list, nine values followed by the Int mask and the marker, selects
        // the defaults constructor rather than the six-argument constructor declared in
        // WardMeeting.
        localConstructor = WardMeeting::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      localConstructor.newInstance(
          id,
          title,
          meeting_type,
          date,
          time,
          location,
          agenda,
          minutes,
          ward,
          _mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: WardMeeting?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.intAdapter.toJson(writer, value_.id)
    writer.name("title")
    this.stringAdapter.toJson(writer, value_.title)
    writer.name("meeting_type")
    this.stringAdapter.toJson(writer, value_.meeting_type)
    writer.name("date")
    this.stringAdapter.toJson(writer, value_.date)
    writer.name("time")
    // A null time or ward goes through the nullable adapter, which writes JSON null; whether the
    // key then appears depends on the writer's serializeNulls setting.
    this.nullableStringAdapter.toJson(writer, value_.time)
    writer.name("location")
    this.stringAdapter.toJson(writer, value_.location)
    writer.name("agenda")
    this.stringAdapter.toJson(writer, value_.agenda)
    writer.name("minutes")
    this.stringAdapter.toJson(writer, value_.minutes)
    writer.name("ward")
    this.nullableIntAdapter.toJson(writer, value_.ward)
    writer.endObject()
  }
}
