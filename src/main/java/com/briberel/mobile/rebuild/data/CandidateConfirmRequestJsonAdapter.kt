/*
 * Maps CandidateConfirmRequest to and from a JSON object with eight optional keys: an integer
 * "institution" and seven strings. fromJson reads the keys in any order and accepts an explicit
 * null for every one. It clears one bit of mask0 for each key it sees and uses the mask to choose
 * between the plain constructor and a cached reflected constructor that fills defaults. toJson
 * always emits all eight names, in the same order as the options list.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CandidateConfirmRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<CandidateConfirmRequest>() {
  /**
   * A name's position in this list is both the index selectName returns and the bit cleared in
   * mask0, so "sector" at index 7 clears bit 7; the list, the branches and the bits must stay
   * aligned.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("institution",
      "institution_name", "title", "description", "announced_by", "announced_on", "deadline",
      "sector")

  /**
   * Uses the boxed Integer type so that a JSON null can be held as null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "institution")

  /**
   * One string adapter serves all seven string fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "institution_name")

  @Volatile
  private var constructorRef: Constructor<CandidateConfirmRequest>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("CandidateConfirmRequest").append(')') }

  override fun fromJson(reader: JsonReader): CandidateConfirmRequest {
    var institution: Int? = null
    var institution_name: String? = null
    var title: String? = null
    var description: String? = null
    var announced_by: String? = null
    var announced_on: String? = null
    var deadline: String? = null
    var sector: String? = null
    // Each of the eight keys clears its own bit, and only when all eight are read do the low eight
    // bits reach zero, giving 0xffffff00.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is accepted here and still clears the bit, so a key sent as null counts as
          // present.
          institution = nullableIntAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          institution_name = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          title = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          description = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          announced_by = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          announced_on = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 5).inv()
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          deadline = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 6).inv()
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          sector = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 7).inv()
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are dropped together with their whole value, nested or not, so
          // unrecognised fields do not fail parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: a body with only "title" and "sector" clears bits 2 and 7, leaving 0xffffff7b. That
    // is not 0xffffff00, so the reflected constructor runs and applies defaults for the six absent
    // parameters. Those defaults are all null, which matches what the direct path would produce.
    if (mask0 == 0xffffff00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CandidateConfirmRequest(
        institution = institution,
        institution_name = institution_name,
        title = title,
        description = description,
        announced_by = announced_by,
        announced_on = announced_on,
        deadline = deadline,
        sector = sector,
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<CandidateConfirmRequest> =
          this.constructorRef ?: CandidateConfirmRequest::class.java.getDeclaredConstructor(
          Int::class.javaObjectType, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The Int argument is mask0, and the final null fills the marker parameter that only
      // distinguishes this constructor's signature.
      return localConstructor.newInstance(
          institution,
          institution_name,
          title,
          description,
          announced_by,
          announced_on,
          deadline,
          sector,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CandidateConfirmRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All eight names are written even when a value is null; whether a null value is kept depends
    // on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("institution")
    nullableIntAdapter.toJson(writer, value_.institution)
    writer.name("institution_name")
    nullableStringAdapter.toJson(writer, value_.institution_name)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("announced_by")
    nullableStringAdapter.toJson(writer, value_.announced_by)
    writer.name("announced_on")
    nullableStringAdapter.toJson(writer, value_.announced_on)
    writer.name("deadline")
    nullableStringAdapter.toJson(writer, value_.deadline)
    writer.name("sector")
    nullableStringAdapter.toJson(writer, value_.sector)
    writer.endObject()
  }
}
