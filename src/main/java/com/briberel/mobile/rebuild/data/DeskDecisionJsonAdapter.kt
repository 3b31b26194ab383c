/*
 * Converts between a JSON object with snake_case keys matching the property names and a
 * DeskDecision. fromJson walks the object once, sends each known key to the Int, String,
 * StaffUserRef or nullable String adapter, and clears one mask bit per key seen. It then uses the
 * plain constructor if all ten keys appeared and the reflective defaults constructor otherwise.
 * toJson writes all ten keys in declaration order using the same adapters.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeskDecisionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DeskDecision>() {
  /**
   * The positions in this list are the branch numbers in fromJson, so the two must be kept in
   * step.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "action", "action_label",
      "from_state", "from_label", "to_state", "to_label", "note", "actor", "created_at")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  /**
   * This adapter is shared by all seven non-null String properties. A JSON null for any of them is
   * rejected in fromJson, even though each has an empty-string default.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "action")

  private val nullableStaffUserRefAdapter: JsonAdapter<StaffUserRef?> =
      moshi.adapter(StaffUserRef::class.java, emptySet(), "actor")

  /**
   * Only created_at uses this adapter, so it is the one String property that can be read as null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "created_at")

  /**
   * The constructor is looked up on the first use of the defaults path and reused afterwards; the
   * field is volatile so other threads see the cached value.
   */
  @Volatile
  private var constructorRef: Constructor<DeskDecision>? = null

  /**
   * 34 matches the built text exactly: 21 characters of prefix, 12 of type name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("DeskDecision").append(')') }

  override fun fromJson(reader: JsonReader): DeskDecision {
    // If the id key never appears, this 0 is still passed along, but its mask bit stays set, so
    // the constructor's own default is used.
    var id: Int? = 0
    var action: String? = null
    var actionLabel: String? = null
    var fromState: String? = null
    var fromLabel: String? = null
    var toState: String? = null
    var toLabel: String? = null
    var note: String? = null
    var actor: StaffUserRef? = null
    var createdAt: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys not in options are consumed together with their values, so unknown fields are
          // ignored.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action",
              reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          actionLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action_label",
              "action_label", reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          fromState = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("from_state",
              "from_state", reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          fromLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("from_label",
              "from_label", reader)
          mask0 = mask0 and (0x10.inv())
        }
        5 -> {
          toState = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("to_state",
              "to_state", reader)
          mask0 = mask0 and (0x20.inv())
        }
        6 -> {
          toLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("to_label",
              "to_label", reader)
          mask0 = mask0 and (0x40.inv())
        }
        7 -> {
          note = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("note", "note",
              reader)
          mask0 = mask0 and (0x80.inv())
        }
        8 -> {
          actor = nullableStaffUserRefAdapter.fromJson(reader)
          mask0 = mask0 and (0x100.inv())
        }
        9 -> {
          // Unlike the String branches above, a JSON null here is accepted and stored.
          createdAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x200.inv())
        }
      }
    }
    reader.endObject()
    // 0xfffffc00 is -1 with the ten low bits cleared, one bit per property. A repeated key clears
    // its bit again with no further effect, and its later value wins. Example:
    // {"id":5,"action":"x"} leaves mask0 at 0xfffffffc, so the reflective branch runs and the
    // other eight properties take their defaults.
    if (mask0 == 0xfffffc00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return DeskDecision(
          id = id as Int,
          action = action as String,
          action_label = actionLabel as String,
          from_state = fromState as String,
          from_label = fromLabel as String,
          to_state = toState as String,
          to_label = toLabel as String,
          note = note as String,
          actor = actor,
          created_at = createdAt
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: DeskDecision::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, StaffUserRef::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments must follow the constructor's parameter order, followed by mask0 and then
      // null for the marker parameter looked up above.
      return localConstructor.newInstance(
          id,
          action,
          actionLabel,
          fromState,
          fromLabel,
          toState,
          toLabel,
          note,
          actor,
          createdAt,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DeskDecision?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("action")
    stringAdapter.toJson(writer, value_.action)
    writer.name("action_label")
    stringAdapter.toJson(writer, value_.action_label)
    writer.name("from_state")
    stringAdapter.toJson(writer, value_.from_state)
    writer.name("from_label")
    stringAdapter.toJson(writer, value_.from_label)
    writer.name("to_state")
    stringAdapter.toJson(writer, value_.to_state)
    writer.name("to_label")
    stringAdapter.toJson(writer, value_.to_label)
    writer.name("note")
    stringAdapter.toJson(writer, value_.note)
    writer.name("actor")
    nullableStaffUserRefAdapter.toJson(writer, value_.actor)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value_.created_at)
    writer.endObject()
  }
}
