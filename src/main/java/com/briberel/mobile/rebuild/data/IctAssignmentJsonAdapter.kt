/*
 * Converts IctAssignment to and from a JSON object with keys holder, holder_title and managed_by.
 * Nested holder objects go to the IctMemberRow adapter obtained from Moshi. fromJson records which
 * keys appeared in mask bits 0 to 2. It calls the constructor directly when all three appeared,
 * and otherwise calls the reflective defaults constructor, cached in constructorRef, with that
 * mask. toJson writes the three keys in order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class IctAssignmentJsonAdapter(moshi: Moshi) : JsonAdapter<IctAssignment>() {
  private val options: JsonReader.Options = JsonReader.Options.of("holder", "holder_title",
      "managed_by")

  private val nullableIctMemberRowAdapter: JsonAdapter<IctMemberRow?> =
      moshi.adapter(IctMemberRow::class.java, emptySet(), "holder")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "holder_title")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "managed_by")

  /**
   * Cached after the first partial object, so later partial objects skip the reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<IctAssignment>? = null

  override fun fromJson(reader: JsonReader): IctAssignment {
    var holder: IctMemberRow? = null
    var holderTitle: String? = null
    var managedBy: String? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is accepted here and still clears the bit, so an explicit null holder
          // yields null just as a missing one would.
          holder = nullableIctMemberRowAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          holderTitle = nullableStringAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        2 -> {
          // Unlike the two nullable fields, a JSON null for managed_by throws rather than giving
          // the empty default.
          managedBy = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("managed_by", "managed_by", reader)
          mask = mask and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // {"managed_by":"x"} leaves mask at 0xfffffffb, so the reflective path runs and holder and
    // holder_title take their null defaults.
    if (mask == 0xfffffff8.toInt()) {
      // Non-reflective constructor call
      return IctAssignment(holder, holderTitle, managedBy!!)
    }
    val localConstructor: Constructor<IctAssignment> = this.constructorRef ?:
        IctAssignment::class.java.getDeclaredConstructor(IctMemberRow::class.java, String::class.java,
        String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it
    }
    return localConstructor.newInstance(
      holder,
      holderTitle,
      managedBy,
      mask,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: IctAssignment?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("holder")
    nullableIctMemberRowAdapter.toJson(writer, value_.holder)
    writer.name("holder_title")
    nullableStringAdapter.toJson(writer, value_.holder_title)
    writer.name("managed_by")
    stringAdapter.toJson(writer, value_.managed_by)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("IctAssignment").append(')') }
}
