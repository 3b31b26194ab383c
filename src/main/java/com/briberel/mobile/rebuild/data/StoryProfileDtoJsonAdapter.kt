/*
 * Converts StoryProfileDto to and from JSON objects for Moshi. Reading matches each name against a
 * fixed table of the 16 keys, reads each value with one shared String adapter, and records in a
 * bitmask which keys appeared. Writing emits all 16 keys in the same order. When any key is
 * missing, the bitmask goes to the Kotlin default-arguments constructor through reflection, so
 * those properties get their declared defaults. That constructor is looked up once and then
 * cached.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("ClassName")
public class StoryProfileDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StoryProfileDto>() {
  /**
   * A name's position in this list is the index selectName returns, so the order must match the
   * when branches in fromJson; a name not in the list yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "kind_label",
      "why_it_matters", "who_is_affected", "what_is_unknown", "what_to_watch", "who_contributed",
      "impact_category", "impact_category_label", "signal_observation", "signal_confidence",
      "signal_confidence_label", "signal_horizon", "signal_change_condition", "signal_category",
      "signal_category_label")

  /**
   * All 16 properties are Strings, so this one adapter serves every one of them; the last argument
   * names the property in Moshi's error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "kind")

  @Volatile
  private var constructorRef: Constructor<StoryProfileDto>? = null

  /**
   * The capacity 37 is the exact length of the result: 21 characters for the prefix, 15 for the
   * class name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("StoryProfileDto").append(')')
  }

  /**
   * Reads one JSON object. A JSON null for a known key throws, while an absent key falls back to
   * the property's default. If a key repeats, the last value wins and its mask bit is simply
   * cleared again.
   */
  public override fun fromJson(reader: JsonReader): StoryProfileDto {
    var kind: String? = null
    var kind_label: String? = null
    var why_it_matters: String? = null
    var who_is_affected: String? = null
    var what_is_unknown: String? = null
    var what_to_watch: String? = null
    var who_contributed: String? = null
    var impact_category: String? = null
    var impact_category_label: String? = null
    var signal_observation: String? = null
    var signal_confidence: String? = null
    var signal_confidence_label: String? = null
    var signal_horizon: String? = null
    var signal_change_condition: String? = null
    var signal_category: String? = null
    var signal_category_label: String? = null
    // Starts with all 32 bits set, and the branch for option i clears bit i, so a set low bit
    // marks a property that is still missing. For example, if only kind and kind_label are
    // present, the mask ends as 0xfffffffc.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // stringAdapter yields null for a JSON null, and the elvis turns that into a
          // JsonDataException that names the property and the reader's path.
          kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind", reader)
          // 0xfffffffe clears bit 0, the bit for option 0; each later branch clears the next bit
          // up, ending at bit 15 with 0xffff7fff.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          kind_label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind_label",
              "kind_label", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          why_it_matters = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("why_it_matters",
              "why_it_matters", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          who_is_affected = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("who_is_affected",
              "who_is_affected", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          what_is_unknown = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("what_is_unknown",
              "what_is_unknown", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          what_to_watch = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("what_to_watch",
              "what_to_watch", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          who_contributed = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("who_contributed",
              "who_contributed", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          impact_category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("impact_category",
              "impact_category", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          impact_category_label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("impact_category_label",
              "impact_category_label", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          signal_observation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signal_observation",
              "signal_observation", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          signal_confidence = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signal_confidence",
              "signal_confidence", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          signal_confidence_label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signal_confidence_label",
              "signal_confidence_label", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          signal_horizon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signal_horizon",
              "signal_horizon", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          signal_change_condition = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signal_change_condition",
              "signal_change_condition", reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          signal_category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signal_category",
              "signal_category", reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          signal_category_label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signal_category_label",
              "signal_category_label", reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName drops the unmatched name, then skipValue drops its whole value, including
          // nested objects or arrays, so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All 16 fields were present, so no defaults are needed.
    if (mask0 == 0xffff0000.toInt()) {
      // Reaching here means bits 0 to 15 are all clear, so every local was assigned a non-null
      // String and each !! holds.
      return StoryProfileDto(
        kind = kind!!,
        kind_label = kind_label!!,
        why_it_matters = why_it_matters!!,
        who_is_affected = who_is_affected!!,
        what_is_unknown = what_is_unknown!!,
        what_to_watch = what_to_watch!!,
        who_contributed = who_contributed!!,
        impact_category = impact_category!!,
        impact_category_label = impact_category_label!!,
        signal_observation = signal_observation!!,
        signal_confidence = signal_confidence!!,
        signal_confidence_label = signal_confidence_label!!,
        signal_horizon = signal_horizon!!,
        signal_change_condition = signal_change_condition!!,
        signal_category = signal_category!!,
        signal_category_label = signal_category_label!!,
      )
    } else {
      // The synthetic constructor takes the 16 values, the int mask and a
      // DefaultConstructorMarker; the Kotlin compiler generates it for classes whose parameters
      // have defaults.
      val localConstructor: Constructor<StoryProfileDto> = this.constructorRef ?:
          StoryProfileDto::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              // After this store, later objects that miss keys skip the getDeclaredConstructor
              // lookup.
              this.constructorRef = it
              }
      // Missing properties are passed as null, and the constructor puts the default in place of
      // each one whose mask bit is set. With mask 0xfffffffc, only kind and kind_label keep the
      // values read, and the other 14 become empty strings. The trailing null fills the marker
      // slot.
      return localConstructor.newInstance(
        kind,
        kind_label,
        why_it_matters,
        who_is_affected,
        what_is_unknown,
        what_to_watch,
        who_contributed,
        impact_category,
        impact_category_label,
        signal_observation,
        signal_confidence,
        signal_confidence_label,
        signal_horizon,
        signal_change_condition,
        signal_category,
        signal_category_label,
        mask0,
        null,
      )
    }
  }

  /**
   * Writes every property, including empty strings, so reading this output back always takes the
   * all-present path in fromJson. A null value throws unless the adapter is wrapped with
   * nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: StoryProfileDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kind")
    stringAdapter.toJson(writer, value_.kind)
    writer.name("kind_label")
    stringAdapter.toJson(writer, value_.kind_label)
    writer.name("why_it_matters")
    stringAdapter.toJson(writer, value_.why_it_matters)
    writer.name("who_is_affected")
    stringAdapter.toJson(writer, value_.who_is_affected)
    writer.name("what_is_unknown")
    stringAdapter.toJson(writer, value_.what_is_unknown)
    writer.name("what_to_watch")
    stringAdapter.toJson(writer, value_.what_to_watch)
    writer.name("who_contributed")
    stringAdapter.toJson(writer, value_.who_contributed)
    writer.name("impact_category")
    stringAdapter.toJson(writer, value_.impact_category)
    writer.name("impact_category_label")
    stringAdapter.toJson(writer, value_.impact_category_label)
    writer.name("signal_observation")
    stringAdapter.toJson(writer, value_.signal_observation)
    writer.name("signal_confidence")
    stringAdapter.toJson(writer, value_.signal_confidence)
    writer.name("signal_confidence_label")
    stringAdapter.toJson(writer, value_.signal_confidence_label)
    writer.name("signal_horizon")
    stringAdapter.toJson(writer, value_.signal_horizon)
    writer.name("signal_change_condition")
    stringAdapter.toJson(writer, value_.signal_change_condition)
    writer.name("signal_category")
    stringAdapter.toJson(writer, value_.signal_category)
    writer.name("signal_category_label")
    stringAdapter.toJson(writer, value_.signal_category_label)
    writer.endObject()
  }
}
