/*
 * Converts Expense to and from JSON objects keyed id, description, amount, category, notes and
 * date. Decoding accepts keys in any order, skips unknown ones, and records in a bitmask which
 * fields appeared, while encoding writes every field in a fixed order. When all six keys appear,
 * the normal constructor builds the result; otherwise the Kotlin default-arguments constructor,
 * found by reflection and cached, fills in the absent fields.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExpenseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Expense>() {
  /**
   * The order of these keys sets the indices selectName returns, so the when branches 0 to 5 must
   * follow this list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "description", "amount",
      "category", "notes", "date")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "description")

  /**
   * Reflective constructor cached after the first lookup; volatile so a value stored by one thread
   * is seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<Expense>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Expense)"

  override fun fromJson(reader: JsonReader): Expense {
    var result: Expense? = null
    // Bit i set means field i has not been seen; all 32 bits start set.
    var mask0 = -1
    // XXX When instantiating with a default constructor, these will be replaced below
    var arg0: Int = 0
    var arg1: String = ""
    var arg2: String = "0"
    var arg3: String = "OTHER"
    var arg4: String = ""
    var arg5: String = ""

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws instead of falling back to the default; clearing bit 0
          // marks id as read.
          arg0 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          arg1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
              "description", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          arg2 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
              reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          arg3 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category", "category",
              reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          arg4 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notes", "notes",
              reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          arg5 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date", reader)
          mask0 = mask0 and 0x00000020.inv()
        }
      }
    }
    reader.endObject()
    // Clearing all six low bits of -1 gives -64; for example, only id and amount present gives -6,
    // which takes the other branch.
    if (mask0 == -64) {
      @Suppress("UNCHECKED_CAST")
      result = Expense(
          id = arg0,
          description = arg1,
          amount = arg2,
          category = arg3,
          notes = arg4,
          date = arg5
      )
    } else {
      // Some fields were absent; the synthetic constructor fills in their defaults
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Expense> = this.constructorRef ?:
          Expense::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Arguments are the six values, then the mask, where a set bit tells the constructor to use
      // that parameter's default, then a null marker.
      result = localConstructor.newInstance(
          arg0,
          arg1,
          arg2,
          arg3,
          arg4,
          arg5,
          mask0,
          null
      )
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: Expense?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Fields still holding their defaults are written too, so decoding this output takes the
    // direct constructor.
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("amount")
    stringAdapter.toJson(writer, value_.amount)
    writer.name("category")
    stringAdapter.toJson(writer, value_.category)
    writer.name("notes")
    stringAdapter.toJson(writer, value_.notes)
    writer.name("date")
    stringAdapter.toJson(writer, value_.date)
    writer.endObject()
  }
}
