/*
 * Reads and writes IctChangeRow as a JSON object with five fixed keys. fromJson walks the object
 * once and matches each key against options to pick a field, then builds the row at the end.
 * toJson writes the same keys in the same order. The four text fields share one nullable string
 * adapter.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IctChangeRowJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<IctChangeRow>() {
  /**
   * selectName returns the position of the matched key in this list, so this order must match the
   * numbered branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "previous_holder",
      "new_holder",
      "changed_by",
      "created_at")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "previous_holder")

  public override fun fromJson(reader: JsonReader): IctChangeRow {
    var id: Int? = null
    var previous_holder: String? = null
    var new_holder: String? = null
    var changed_by: String? = null
    var created_at: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null id fails here, while a missing id key later becomes 0.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          previous_holder = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          new_holder = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          changed_by = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          created_at = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key seen twice keeps its last value, since each branch simply overwrites the local.
    return IctChangeRow(
        id = id ?: 0,
        previous_holder = previous_holder,
        new_holder = new_holder,
        changed_by = changed_by,
        created_at = created_at)
  }

  public override fun toJson(writer: JsonWriter, value_: IctChangeRow?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    // Null strings are still passed to the writer, so whether the key appears in the output
    // depends on the writer's null setting.
    writer.name("previous_holder")
    nullableStringAdapter.toJson(writer, value_.previous_holder)
    writer.name("new_holder")
    nullableStringAdapter.toJson(writer, value_.new_holder)
    writer.name("changed_by")
    nullableStringAdapter.toJson(writer, value_.changed_by)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value_.created_at)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(IctChangeRow)"
}
