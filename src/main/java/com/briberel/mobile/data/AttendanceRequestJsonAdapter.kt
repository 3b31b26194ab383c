/*
 * Converts AttendanceRequest to and from a JSON object whose only recognised key is "records",
 * handing the list itself to an AttendanceRecord list adapter taken from the Moshi instance at
 * construction. Reading skips unknown keys and fails if "records" is absent or null; writing fails
 * on a null request rather than emitting JSON null.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AttendanceRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttendanceRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("records")

  private val listOfAttendanceRecordAdapter: JsonAdapter<List<AttendanceRecord>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AttendanceRecord::class.java),
      emptySet(), "records")

  override fun toString(): String = "GeneratedJsonAdapter(AttendanceRequest)"

  override fun fromJson(reader: JsonReader): AttendanceRequest {
    var records: List<AttendanceRecord>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated "records" key overwrites the earlier list, so the last occurrence wins; a
        // JSON null here throws instead of giving an empty list.
        0 -> records = listOfAttendanceRecordAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("records", "records", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Records still being null at this point means the key never appeared, which is reported as a
    // missing property.
    return AttendanceRequest(
        records ?: throw Util.missingProperty("records", "records", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttendanceRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("records")
    listOfAttendanceRecordAdapter.toJson(writer, value_.records)
    writer.endObject()
  }
}
