/*
 * Converts MemberDecision to and from a JSON object with the keys decision and note, using String
 * adapters taken from the Moshi instance once, at construction. Reading matches each key by its
 * index in opt and skips unknown keys with their values. The object is built only after endObject,
 * so decision can be checked there. Writing emits both keys in a fixed order.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MemberDecisionJsonAdapter(moshi: Moshi) : JsonAdapter<MemberDecision>() {
  private val opt: JsonReader.Options = JsonReader.Options.of("decision", "note")
  private val ts: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "decision")
  private val ns: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "note")

  override fun fromJson(reader: JsonReader): MemberDecision {
    var decision: String? = null
    var note: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(opt)) {
        // A JSON null for decision fails here, at once. A key that is absent is only caught when
        // the object is built below, as a missing property.
        0 -> decision = ts.fromJson(reader) ?: throw Util.unexpectedNull("decision", "decision", reader)
        1 -> note = ns.fromJson(reader)
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MemberDecision(
      decision ?: throw Util.missingProperty("decision", "decision", reader),
      note,
    )
  }

  override fun toJson(writer: JsonWriter, value: MemberDecision?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("decision")
    ts.toJson(writer, value.decision)
    writer.name("note")
    ns.toJson(writer, value.note)
    writer.endObject()
  }

  override fun toString() = "GeneratedJsonAdapter(MemberDecision)"
}
