/*
 * Reads and writes IctRoleDefinition JSON with Moshi, sharing one Int adapter for id and one
 * String adapter for both title and tier. fromJson records in a bit mask which of the three keys
 * appeared and calls the primary constructor only when all did; otherwise a cached reflected
 * constructor receives the mask, so missing properties get the defaults declared in
 * IctRoleDefinition. toJson writes the three keys in fixed order and refuses a null value.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IctRoleDefinitionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<IctRoleDefinition>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "tier")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "title")

  @Volatile
  private var constructorRef: Constructor<IctRoleDefinition>? = null

  /**
   * 39 is the exact length of GeneratedJsonAdapter(IctRoleDefinition): 21 + 17 + 1 characters.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("IctRoleDefinition").append(')') }

  override fun fromJson(reader: JsonReader): IctRoleDefinition {
    // id starts at 0 because it goes to a primitive int parameter of the reflected constructor
    // when its key is missing.
    var id: Int? = 0
    var title: String? = null
    var tier: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws; a repeated key overwrites the earlier value.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          tier = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tier", "tier", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means bits 0 to 2 are all cleared. Example: JSON holding only title leaves mask0
    // at 0xfffffffd, so bits 0 and 2 stay set and id and tier take defaults.
    if (mask0 == 0xfffffff8.toInt()) {
      return IctRoleDefinition(
        id = id as Int,
        title = title as String,
        tier = tier as String,
      )
    }
    // Three property types, the mask int and the marker match the synthetic default-arguments
    // constructor; resolved once, then reused from constructorRef.
    val localConstructor: Constructor<IctRoleDefinition> = this.constructorRef ?:
        IctRoleDefinition::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(id, title, tier, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: IctRoleDefinition?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("tier")
    stringAdapter.toJson(writer, value_.tier)
    writer.endObject()
  }
}
