/*
 * Converts ParticipantSet to and from a JSON object with one "members" array of integers, handing
 * the list itself to an adapter obtained from Moshi. fromJson accepts keys in any order, skips
 * unknown names and records in a bitmask whether "members" was seen. If it was seen, the
 * constructor is called directly; if not, a cached reflective constructor applies the default.
 * toJson always writes the members key.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ParticipantSetJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ParticipantSet>() {
  private val options: JsonReader.Options = JsonReader.Options.of("members")

  /**
   * Resolved once when the adapter is built; the element type is the boxed Integer class because a
   * generic type argument cannot be primitive.
   */
  private val listOfIntAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "members")

  @Volatile
  private var constructorRef: Constructor<ParticipantSet>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ParticipantSet").append(')') }

  override fun fromJson(reader: JsonReader): ParticipantSet {
    var members: List<Int>? = null
    // Bit 0 stays set until "members" is read: -1 becomes 0xfffffffe after one read, and that is
    // the value the check after the loop tests for.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws here rather than falling back to the default, and a repeated key
          // overwrites the earlier list.
          members = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("members",
              "members", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ParticipantSet(
          members = members!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ParticipantSet> = this.constructorRef ?:
          ParticipantSet::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          members,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ParticipantSet?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("members")
    listOfIntAdapter.toJson(writer, value_.members)
    writer.endObject()
  }
}
