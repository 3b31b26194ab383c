/*
 * Converts ResourceField to and from JSON objects with six keys. fromJson reads them in any order
 * and rejects explicit nulls everywhere except default_value. It clears one mask bit for each
 * defaulted property it sees. If all four defaulted properties arrive, it uses the plain
 * constructor; otherwise a cached reflective default-arguments constructor fills in the missing
 * ones. toJson writes all six keys.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResourceFieldJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResourceField>() {
  /**
   * The order here fixes the indices 0 to 5 matched in fromJson, and it matches the constructor
   * parameter order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "label", "default_value",
      "required", "type", "choices")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * This is the only adapter that lets a JSON null through, used solely for default_value.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "default_value")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "required")

  private val listOfResourceChoiceAdapter: JsonAdapter<List<ResourceChoice>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ResourceChoice::class.java),
      emptySet(), "choices")

  @Volatile
  private var constructorRef: Constructor<ResourceField>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ResourceField").append(')') }

  override fun fromJson(reader: JsonReader): ResourceField {
    var name: String? = null
    var label: String? = null
    var default_value: String? = null
    // The false start value is ignored on the reflective path whenever bit 0x8 stays set, because
    // the default then wins.
    var required: Boolean? = false
    var type: String? = null
    var choices: List<ResourceChoice>? = null
    // Bits 0x4, 0x8, 0x10 and 0x20 stand for parameters 2 to 5. Name and label have no bits
    // because they are always required.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        1 -> {
          label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
              reader)
        }
        2 -> {
          // An explicit null counts as present and clears the bit, and the result matches the null
          // default.
          default_value = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          required = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("required",
              "required", reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          choices = listOfResourceChoiceAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("choices", "choices", reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0x3c is the sum of the four default bits. For example, input with name, label and required
    // only gives -1 & ~0x8, not ~0x3c, so defaults are needed for default_value, type and choices.
    if (mask0 == 0x0000003c.inv()) {
      @Suppress("UNCHECKED_CAST")
      return ResourceField(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        label = label ?: throw Util.missingProperty("label", "label", reader),
        default_value = default_value,
        required = required!!,
        type = type as String,
        choices = choices as List<ResourceChoice>
      )
    } else {
      // The parameter list mirrors the six properties plus the Int mask and the marker. It is
      // cached after the first lookup.
      val localConstructor = this.constructorRef ?:
          ResourceField::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
              List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it}
      // newInstance unboxes the Boolean for the primitive parameter. The required check on name
      // and label still runs before the call.
      return localConstructor.newInstance(
          name ?: throw Util.missingProperty("name", "name", reader),
          label ?: throw Util.missingProperty("label", "label", reader),
          default_value,
          required,
          type,
          choices,
          mask0,
          null
      )
    }
  }

  /**
   * A null default_value is passed to the nullable adapter. Whether its key then appears depends
   * on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: ResourceField?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("default_value")
    nullableStringAdapter.toJson(writer, value_.default_value)
    writer.name("required")
    booleanAdapter.toJson(writer, value_.required)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("choices")
    listOfResourceChoiceAdapter.toJson(writer, value_.choices)
    writer.endObject()
  }
}
