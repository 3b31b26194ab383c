/*
 * Converts between JSON objects and Donation values. fromJson reads keys in any order and skips
 * unknown ones. It keeps each known value in a local and clears one bit of mask0 per key, and the
 * final mask decides between the direct constructor and the reflective defaults constructor.
 * toJson writes all seven keys in a fixed order, and constructorRef is the only state kept across
 * calls.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNUSED_PARAMETER")
class DonationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Donation>() {
  /**
   * selectName returns a key's index in this list or -1, so this order must match the when
   * branches and the bits they clear.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "donor_name", "amount",
      "reference", "notes", "status", "created_at")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "donor_name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "created_at")

  /**
   * Filled on the first call that lacks a key; racing first calls each store an equivalent
   * Constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Donation>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Donation").append(')') }

  override fun fromJson(reader: JsonReader): Donation {
    // Starts at 0, not null, because the reflective path passes it into a primitive int slot; its
    // still-set bit makes the default apply.
    var id: Int? = 0
    var donor_name: String? = null
    var amount: String? = null
    var reference: String? = null
    var notes: String? = null
    var status: String? = null
    var created_at: String? = null
    // All bits start set; reading key n clears bit n, so each bit left set marks a parameter
    // needing its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A key present with JSON null throws here instead of taking the default.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          donor_name = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("donor_name", "donor_name", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          amount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          reference = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("reference", "reference", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          notes = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notes", "notes",
              reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          // An explicit null is allowed here and still clears the bit.
          created_at = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
      }
    }
    reader.endObject()
    // Equals 0xffffff80 only when all seven low bits were cleared. Example: {"id":5,"amount":"10"}
    // leaves 0xfffffffa, so the else branch runs and the absent strings take their defaults, with
    // status becoming UNVERIFIED.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are present.
      return Donation(
          id = id!!,
          donor_name = donor_name ?: throw Util.missingProperty("donor_name", "donor_name", reader),
          amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
          reference = reference ?: throw Util.missingProperty("reference", "reference", reader),
          notes = notes ?: throw Util.missingProperty("notes", "notes", reader),
          status = status ?: throw Util.missingProperty("status", "status", reader),
          created_at = created_at
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        // The seven field types come first, then the int mask and the marker; this list must track
        // Donation's constructor parameters.
        localConstructor = Donation::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it; Unit }
      }
      // Nulls for absent keys are replaced by defaults because their mask bits remain set; the
      // final null fills the marker slot.
      return localConstructor.newInstance(
          id,
          donor_name,
          amount,
          reference,
          notes,
          status,
          created_at,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Donation?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("donor_name")
    stringAdapter.toJson(writer, value.donor_name)
    writer.name("amount")
    stringAdapter.toJson(writer, value.amount)
    writer.name("reference")
    stringAdapter.toJson(writer, value.reference)
    writer.name("notes")
    stringAdapter.toJson(writer, value.notes)
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    // Whether a null created_at reaches the output depends on the writer's serializeNulls setting.
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value.created_at)
    writer.endObject()
  }
}
