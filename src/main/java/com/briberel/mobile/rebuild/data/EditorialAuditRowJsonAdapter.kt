/*
 * Maps EditorialAuditRow to and from JSON, reading the five keys in any order into nullable locals
 * and building the row after the object closes. Missing keys fall back to values equal to the data
 * class defaults, so no reflection or mask is needed. Explicit nulls are rejected only for id and
 * action. toJson writes all five keys in declaration order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EditorialAuditRowJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EditorialAuditRow>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "action", "detail", "actor",
      "created_at")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "action")

  /**
   * Moshi's Object adapter yields maps, lists, strings, doubles, booleans or null, so detail keeps
   * whatever JSON shape arrived.
   */
  private val nullableAnyAdapter: JsonAdapter<kotlin.Any?> = moshi.adapter(Any::class.java,
      emptySet(), "detail")

  private val nullableStaffUserRefAdapter: JsonAdapter<StaffUserRef?> =
      moshi.adapter(StaffUserRef::class.java, emptySet(), "actor")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "created_at")

  override fun toString(): String = "GeneratedJsonAdapter(EditorialAuditRow)"

  override fun fromJson(reader: JsonReader): EditorialAuditRow {
    var id: Int? = null
    var action: String? = null
    var detail: kotlin.Any? = null
    var actor: StaffUserRef? = null
    var createdAt: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null id or action throws, yet an absent one gets its default below.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action",
            reader)
        2 -> detail = nullableAnyAdapter.fromJson(reader)
        3 -> actor = nullableStaffUserRefAdapter.fromJson(reader)
        4 -> createdAt = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // These fallbacks mirror the class defaults. For example, {"action":"edit"} yields id 0,
    // action edit, and null detail, actor and created_at.
    return EditorialAuditRow(
        id = id ?: 0,
        action = action ?: "",
        detail = detail,
        actor = actor,
        created_at = createdAt,
    )
  }

  override fun toJson(writer: JsonWriter, value_: EditorialAuditRow?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("action")
    stringAdapter.toJson(writer, value_.action)
    writer.name("detail")
    // The Object adapter picks a delegate from the runtime class of detail when writing.
    nullableAnyAdapter.toJson(writer, value_.detail)
    writer.name("actor")
    nullableStaffUserRefAdapter.toJson(writer, value_.actor)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value_.created_at)
    writer.endObject()
  }
}
