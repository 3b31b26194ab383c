/*
 * Converts ImpactSixParts to and from JSON with Moshi. fromJson matches each key by index against
 * options and hands its value to a per-type adapter, recording in a bitmask which of the six keys
 * appeared. When all six appeared it calls the primary constructor directly. Otherwise it calls
 * the Kotlin defaults constructor, looked up once by reflection and then cached, so missing fields
 * take their declared defaults. toJson always writes all six keys in a fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ImpactSixPartsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ImpactSixParts>() {
  /**
   * Key order here fixes the indexes that selectName returns, which must match the when branches
   * in fromJson and the bit positions in mask.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("who_is_affected",
      "their_situation", "who_contributed_to_the_change", "what_the_evidence_shows",
      "how_the_story_developed", "what_remains")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "who_is_affected")

  private val nullableImpactEvidenceBlockAdapter: JsonAdapter<ImpactEvidenceBlock?> =
      moshi.adapter(ImpactEvidenceBlock::class.java, emptySet(), "what_the_evidence_shows")

  private val listOfStoryUpdateItemAdapter: JsonAdapter<List<StoryUpdateItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StoryUpdateItem::class.java),
      emptySet(), "how_the_story_developed")

  private val nullableImpactRemainsAdapter: JsonAdapter<ImpactRemains?> =
      moshi.adapter(ImpactRemains::class.java, emptySet(), "what_remains")

  /**
   * Cached defaults constructor; Volatile makes a write from one thread visible to others, and a
   * race between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ImpactSixParts>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ImpactSixParts").append(')') }

  override fun fromJson(reader: JsonReader): ImpactSixParts? {
    var who_is_affected: String? = null
    var their_situation: String? = null
    var who_contributed_to_the_change: String? = null
    var what_the_evidence_shows: ImpactEvidenceBlock? = null
    var how_the_story_developed: List<StoryUpdateItem>? = null
    var what_remains: ImpactRemains? = null
    // All bits start set, and bit i is cleared when key i is read; a bit still set tells the
    // defaults constructor to use the declared default for that parameter.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped along with their values rather than failing the parse.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a non-null String field throws here instead of falling back
          // to the default; the same holds for the list field.
          who_is_affected = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("who_is_affected", "who_is_affected", reader)
          mask = mask and (1 shl 0).inv()
        }
        1 -> {
          their_situation = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("their_situation", "their_situation", reader)
          mask = mask and (1 shl 1).inv()
        }
        2 -> {
          who_contributed_to_the_change = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("who_contributed_to_the_change",
              "who_contributed_to_the_change", reader)
          mask = mask and (1 shl 2).inv()
        }
        3 -> {
          // An explicit null is accepted and still clears the bit, so null is passed as a value
          // rather than as a default, which is also null.
          what_the_evidence_shows = nullableImpactEvidenceBlockAdapter.fromJson(reader)
          mask = mask and (1 shl 3).inv()
        }
        4 -> {
          how_the_story_developed = listOfStoryUpdateItemAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("how_the_story_developed", "how_the_story_developed", reader)
          mask = mask and (1 shl 4).inv()
        }
        5 -> {
          what_remains = nullableImpactRemainsAdapter.fromJson(reader)
          mask = mask and (1 shl 5).inv()
        }
        else -> Unit
      }
    }
    reader.endObject()
    // 0xffffffc0 is -1 with the low six bits cleared, meaning every key was read, so the non-null
    // locals are all set and the !! checks cannot fail; if only who_is_affected is missing, mask
    // is 0xffffffc1 and the else branch runs.
    if (mask == 0xffffffc0.toInt()) {
      return ImpactSixParts(
        who_is_affected = who_is_affected!!,
        their_situation = their_situation!!,
        who_contributed_to_the_change = who_contributed_to_the_change!!,
        what_the_evidence_shows = what_the_evidence_shows,
        how_the_story_developed = how_the_story_developed!!,
        what_remains = what_remains,
      )
    } else {
      // The parameter types match the constructor Kotlin emits for default arguments: the six
      // fields, then an int mask, then a marker argument.
      val localConstructor: Constructor<ImpactSixParts> = this.constructorRef ?:
          ImpactSixParts::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, ImpactEvidenceBlock::class.java, List::class.java,
          ImpactRemains::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // Unread fields are passed as null but keep their mask bits set, so the constructor
      // substitutes defaults; for example, JSON holding only their_situation gives mask 0xfffffffd
      // and the other five fields get defaults.
      return localConstructor.newInstance(
          who_is_affected,
          their_situation,
          who_contributed_to_the_change,
          what_the_evidence_shows,
          how_the_story_developed,
          what_remains,
          mask,
          null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ImpactSixParts?) {
    if (value_ == null) {
      // The adapter itself rejects a null value; null handling is left to a nullSafe() wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("who_is_affected")
    stringAdapter.toJson(writer, value_.who_is_affected)
    writer.name("their_situation")
    stringAdapter.toJson(writer, value_.their_situation)
    writer.name("who_contributed_to_the_change")
    stringAdapter.toJson(writer, value_.who_contributed_to_the_change)
    writer.name("what_the_evidence_shows")
    // Whether a null value here is written as a JSON null or the name is dropped depends on the
    // writer's serializeNulls setting.
    nullableImpactEvidenceBlockAdapter.toJson(writer, value_.what_the_evidence_shows)
    writer.name("how_the_story_developed")
    listOfStoryUpdateItemAdapter.toJson(writer, value_.how_the_story_developed)
    writer.name("what_remains")
    nullableImpactRemainsAdapter.toJson(writer, value_.what_remains)
    writer.endObject()
  }
}
