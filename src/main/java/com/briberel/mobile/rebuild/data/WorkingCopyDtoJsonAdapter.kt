/*
 * Converts WorkingCopyDto to and from JSON objects and gets the adapter for each value's type from
 * the supplied Moshi. Reading walks the object once and matches names against a fixed option
 * table. Each value goes into a local, and one bit of a presence mask is cleared per field. If all
 * twelve fields arrived, the DTO is built directly; otherwise a cached reflective constructor
 * receives the mask. Writing emits every property in one fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WorkingCopyDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WorkingCopyDto>() {
  /**
   * Option index n must match when-branch n in fromJson and the mask bit that branch clears, so
   * reordering this list breaks both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ref",
      "kind", "id", "title", "desk_state", "desk_state_label", "working_text",
      "has_working_copy", "passages", "working_copy_characters", "action",
      "redacted_occurrences")

  /**
   * One String adapter serves every non-null String field; the trailing name is used in error
   * messages if the lookup fails.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "ref")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "id")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "has_working_copy")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "passages")

  /**
   * The boxed Int type makes a JSON null decode to null instead of failing, unlike intAdapter.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "redacted_occurrences")

  /**
   * The default-argument constructor is cached on the first read with a field missing; concurrent
   * first reads may each look it up and store an equivalent value.
   */
  @Volatile
  private var constructorRef: Constructor<WorkingCopyDto>? = null

  /**
   * A capacity of 36 matches the length of the resulting text.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("WorkingCopyDto").append(')') }

  override fun fromJson(reader: JsonReader): WorkingCopyDto {
    var ref: String? = null
    var kind: String? = null
    // Primitive parameters start at 0 or false rather than null so the reflective call can unbox
    // them when the field is absent; the set mask bit then makes the constructor ignore them.
    var id: Int? = 0
    var title: String? = null
    var desk_state: String? = null
    var desk_state_label: String? = null
    var working_text: String? = null
    var has_working_copy: Boolean? = false
    var passages: List<String>? = null
    var working_copy_characters: Int? = 0
    var action: String? = null
    var redacted_occurrences: Int? = null
    // With all bits set, each of the low twelve still set marks a field not yet seen; a repeated
    // name overwrites the earlier value and clears the same bit again.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for a non-null field fails at once rather than falling back to a default.
          ref = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ref", "ref", reader)
          mask = mask and (1.inv())
        }
        1 -> {
          kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind",
              reader)
          mask = mask and (2.inv())
        }
        2 -> {
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask = mask and (4.inv())
        }
        3 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask = mask and (8.inv())
        }
        4 -> {
          desk_state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desk_state",
              "desk_state", reader)
          mask = mask and (16.inv())
        }
        5 -> {
          desk_state_label = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("desk_state_label", "desk_state_label", reader)
          mask = mask and (32.inv())
        }
        6 -> {
          working_text = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("working_text", "working_text", reader)
          mask = mask and (64.inv())
        }
        7 -> {
          has_working_copy = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("has_working_copy", "has_working_copy", reader)
          mask = mask and (128.inv())
        }
        8 -> {
          passages = listOfStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("passages", "passages", reader)
          mask = mask and (256.inv())
        }
        9 -> {
          working_copy_characters = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("working_copy_characters", "working_copy_characters",
              reader)
          mask = mask and (512.inv())
        }
        10 -> {
          action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action",
              reader)
          mask = mask and (1024.inv())
        }
        11 -> {
          // A JSON null is accepted and still clears the bit, so an explicit null is kept instead
          // of being replaced by a default.
          redacted_occurrences = nullableIntAdapter.fromJson(reader)
          mask = mask and (2048.inv())
        }
      }
    }
    reader.endObject()
    // -4096 has every bit set except the low twelve, meaning all fields arrived; an object missing
    // passages and action leaves bits 8 and 10 set, giving -4096 + 256 + 1024 = -2816, so the
    // reflective path runs.
    if (mask == -4096) {
      // All parameters present, use the fast path
      return WorkingCopyDto(
          ref = ref!!,
          kind = kind!!,
          id = id!!,
          title = title!!,
          desk_state = desk_state!!,
          desk_state_label = desk_state_label!!,
          working_text = working_text!!,
          has_working_copy = has_working_copy!!,
          passages = passages!!,
          working_copy_characters = working_copy_characters!!,
          action = action!!,
          redacted_occurrences = redacted_occurrences,
      )
    } else {
      // The parameter list mirrors the synthetic Kotlin constructor (twelve properties, the Int
      // mask, then the marker) and must change whenever WorkingCopyDto's constructor does.
      val localConstructor: Constructor<WorkingCopyDto> = this.constructorRef ?:
          WorkingCopyDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, List::class.java,
          Int::class.javaPrimitiveType, String::class.java, Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // Set mask bits tell the constructor which passed values to replace with declared defaults;
      // the trailing null fills the marker slot.
      return localConstructor.newInstance(
          ref,
          kind,
          id,
          title,
          desk_state,
          desk_state_label,
          working_text,
          has_working_copy,
          passages,
          working_copy_characters,
          action,
          redacted_occurrences,
          mask,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Fields are written in a fixed order; a null redacted_occurrences may be omitted, depending on
   * the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: WorkingCopyDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ref")
    stringAdapter.toJson(writer, value_.ref)
    writer.name("kind")
    stringAdapter.toJson(writer, value_.kind)
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("desk_state")
    stringAdapter.toJson(writer, value_.desk_state)
    writer.name("desk_state_label")
    stringAdapter.toJson(writer, value_.desk_state_label)
    writer.name("working_text")
    stringAdapter.toJson(writer, value_.working_text)
    writer.name("has_working_copy")
    booleanAdapter.toJson(writer, value_.has_working_copy)
    writer.name("passages")
    listOfStringAdapter.toJson(writer, value_.passages)
    writer.name("working_copy_characters")
    intAdapter.toJson(writer, value_.working_copy_characters)
    writer.name("action")
    stringAdapter.toJson(writer, value_.action)
    writer.name("redacted_occurrences")
    nullableIntAdapter.toJson(writer, value_.redacted_occurrences)
    writer.endObject()
  }
}
