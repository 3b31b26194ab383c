/*
 * Reads and writes ArchiveParams as a JSON object with ten fixed keys, using Moshi. fromJson
 * matches each key to an index, stores its value in a local and clears that field's bit in a mask,
 * skipping unknown keys. A fully cleared mask calls the normal constructor, while any missing key
 * goes through the defaults constructor so the class's own defaults fill the gaps. toJson writes
 * every key back in a fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
public class ArchiveParamsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ArchiveParams>() {
  /**
   * selectName returns a position in this list, so the order here must match the when branches in
   * fromJson (q is 0, institution is 9).
   */
  private val options: JsonReader.Options = JsonReader.Options.of("q", "type", "topic", "category",
      "date_from", "date_to", "zone", "lga", "ward", "institution")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "q")

  /**
   * Used for date_from and date_to, where an explicit JSON null is accepted and stored instead of
   * raising unexpectedNull.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "date_from")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "zone")

  @Volatile
  private var constructorRef: Constructor<ArchiveParams>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ArchiveParams").append(')') }

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): ArchiveParams {
    var q: String? = null
    var type: String? = null
    var topic: String? = null
    var category: String? = null
    var date_from: String? = null
    var date_to: String? = null
    var zone: Int? = null
    var lga: Int? = null
    var ward: Int? = null
    var institution: Int? = null
    // All bits start set, and a set bit i means field i was not seen; reading field i clears it,
    // e.g. q clears bit 0 via 0xfffffffe.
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
          // A JSON null for a required string is rejected here rather than at the constructor.
          q = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("q", "q", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          topic = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topic", "topic",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
              "category", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // Null is a valid value here, so a present null still clears the bit and overrides the
          // default.
          date_from = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          date_to = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          zone = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          lga = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          ward = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          institution = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
      }
    }
    reader.endObject()
    // Only the low ten bits track fields, so reading all ten keys leaves 0xfffffc00 and the !!
    // below cannot fail.
    if (mask0 == 0xfffffc00.toInt()) {
      // All parameters present, invoke the constructor.
      return ArchiveParams(
        q = q!!,
        type = type!!,
        topic = topic!!,
        category = category!!,
        date_from = date_from,
        date_to = date_to,
        zone = zone,
        lga = lga,
        ward = ward,
        institution = institution
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<ArchiveParams> = this.constructorRef ?:
          ArchiveParams::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set bits tell the synthetic constructor which parameters take their declared defaults: if
      // only q and type arrived, mask0 is 0xfffffffc and topic through institution default; the
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(
          q,
          type,
          topic,
          category,
          date_from,
          date_to,
          zone,
          lga,
          ward,
          institution,
          mask0,
          null
      )
    }
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: ArchiveParams?) {
    // Callers that need nulls must wrap the adapter with nullSafe, which handles null before
    // reaching here.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, nullable ones included, in the same order as the options table.
    writer.beginObject()
    writer.name("q")
    stringAdapter.toJson(writer, value_.q)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("topic")
    stringAdapter.toJson(writer, value_.topic)
    writer.name("category")
    stringAdapter.toJson(writer, value_.category)
    writer.name("date_from")
    nullableStringAdapter.toJson(writer, value_.date_from)
    writer.name("date_to")
    nullableStringAdapter.toJson(writer, value_.date_to)
    writer.name("zone")
    nullableIntAdapter.toJson(writer, value_.zone)
    writer.name("lga")
    nullableIntAdapter.toJson(writer, value_.lga)
    writer.name("ward")
    nullableIntAdapter.toJson(writer, value_.ward)
    writer.name("institution")
    nullableIntAdapter.toJson(writer, value_.institution)
    writer.endObject()
  }
}
