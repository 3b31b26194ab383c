/*
 * Converts IctLeadershipRow to and from a JSON object with the keys definition and holders, using
 * Moshi adapters for the nested role definition and the member list. fromJson records in a two-bit
 * mask which keys arrived. With both present it calls the constructor directly; otherwise it
 * passes the mask to a defaults constructor, found by reflection and cached in constructorRef.
 * toJson writes both keys back.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IctLeadershipRowJsonAdapter(moshi: Moshi) : JsonAdapter<IctLeadershipRow>() {
  private val options: JsonReader.Options = JsonReader.Options.of("definition", "holders")

  private val nullableIctRoleDefinitionAdapter: JsonAdapter<IctRoleDefinition?> =
      moshi.adapter(IctRoleDefinition::class.java, emptySet(), "definition")

  private val listOfIctMemberRowAdapter: JsonAdapter<List<IctMemberRow>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, IctMemberRow::class.java),
      emptySet(), "holders")

  @Volatile
  private var constructorRef: Constructor<IctLeadershipRow>? = null

  /**
   * The capacity 38 is the exact length: 21 for the prefix, 16 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("IctLeadershipRow").append(')')
      }

  override fun fromJson(reader: JsonReader): IctLeadershipRow? {
    var definition: IctRoleDefinition? = null
    var holders: List<IctMemberRow>? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is accepted here and clears the bit like any other value.
          definition = nullableIctRoleDefinitionAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          // JSON null for holders throws, while an absent holders key falls back to its empty-list
          // default.
          holders = listOfIctMemberRowAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("holders", "holders", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"holders":[]} clears only bit 1, leaving mask 0xfffffffd. That is not 0xfffffffc,
    // so the else branch gives definition its default.
    if (mask == 0xfffffffc.toInt()) {
      return IctLeadershipRow(
        definition = definition,
        holders = holders!!
      )
    } else {
      val localConstructorRef = this.constructorRef ?:
          IctLeadershipRow::class.java.getDeclaredConstructor(IctRoleDefinition::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      return localConstructorRef.newInstance(
      definition,
      holders,
      mask,
      null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: IctLeadershipRow?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("definition")
    nullableIctRoleDefinitionAdapter.toJson(writer, value_.definition)
    writer.name("holders")
    listOfIctMemberRowAdapter.toJson(writer, value_.holders)
    writer.endObject()
  }
}
