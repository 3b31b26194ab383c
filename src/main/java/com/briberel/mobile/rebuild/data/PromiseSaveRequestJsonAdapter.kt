/*
 * Converts PromiseSaveRequest to and from JSON objects with Moshi, using one delegate adapter per
 * property type. fromJson matches each key against a fixed name table, reads the value with the
 * matching delegate, and records in a bitmask which optional properties appeared. After the object
 * closes, it either calls the primary constructor directly or passes the mask to the Kotlin
 * defaults constructor, so absent properties get their declared defaults. toJson writes all
 * fourteen names in declaration order. The only mutable state is a cached reflective constructor
 * shared by all calls.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ```kotlin
 * // JSON serializer/deserializer for type PromiseSaveRequest
 * val adapter = PromiseSaveRequestJsonAdapter(moshi)
 * ```
 */
public class PromiseSaveRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PromiseSaveRequest>() {
  /**
   * The order here must match the when branches in fromJson and the bit positions in the mask:
   * name i selects branch i and, for optional properties, clears bit 1 shl i, so zone at index 9
   * clears 0x200.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("institution", "title",
      "description", "announced_by", "announced_on", "source_name", "source_url", "deadline",
      "sector", "zone", "lga", "ward", "stories", "next_check_date")

  /**
   * Shared by institution, zone, lga and ward; because the type is boxed Integer, a JSON null
   * comes back as null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "institution")

  /**
   * Used for the non-null string properties; when it yields null for a JSON null, each branch
   * throws unexpectedNull rather than storing it.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "title")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "announced_on")

  /**
   * Reads stories as a List of boxed Integer, leaving element parsing to Moshi's collection
   * adapter.
   */
  private val listOfIntAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "stories")

  // Synthetic defaults constructor, looked up once on first use.
  @Volatile
  private var constructorRef: Constructor<PromiseSaveRequest>? = null

  public override fun fromJson(reader: JsonReader): PromiseSaveRequest {
    var institution: Int? = null

    var title: String? = null

    var description: String? = null

    var announced_by: String? = null

    var announced_on: String? = null

    var source_name: String? = null

    var source_url: String? = null

    var deadline: String? = null

    var sector: String? = null

    var zone: Int? = null

    var lga: Int? = null

    var ward: Int? = null

    var stories: List<Int>? = null

    var next_check_date: String? = null

    // Every bit starts set, meaning use the default, and reading an optional property clears bit 1
    // shl its index. Bit 1 belongs to title, which has no default, so it is never cleared.
    var _mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A key seen twice is read twice, and the later value wins because each branch just
      // overwrites its local; clearing the same bit again changes nothing.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null still counts as present: the bit is cleared and null is passed,
          // which matches the declared default anyway.
          institution = nullableIntAdapter.fromJson(reader)
          _mask0 = _mask0 and 0x00000001.inv()
        }
        1 -> {
          // Title never touches the mask, so its absence is only detected after endObject, through
          // missingProperty.
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        2 -> {
          description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
              "description", reader)
          _mask0 = _mask0 and 0x00000004.inv()
        }
        3 -> {
          announced_by = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("announced_by",
              "announced_by", reader)
          _mask0 = _mask0 and 0x00000008.inv()
        }
        4 -> {
          announced_on = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0x00000010.inv()
        }
        5 -> {
          source_name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source_name",
              "source_name", reader)
          _mask0 = _mask0 and 0x00000020.inv()
        }
        6 -> {
          source_url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source_url",
              "source_url", reader)
          _mask0 = _mask0 and 0x00000040.inv()
        }
        7 -> {
          deadline = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0x00000080.inv()
        }
        8 -> {
          sector = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sector", "sector",
              reader)
          _mask0 = _mask0 and 0x00000100.inv()
        }
        9 -> {
          zone = nullableIntAdapter.fromJson(reader)
          _mask0 = _mask0 and 0x00000200.inv()
        }
        10 -> {
          lga = nullableIntAdapter.fromJson(reader)
          _mask0 = _mask0 and 0x00000400.inv()
        }
        11 -> {
          ward = nullableIntAdapter.fromJson(reader)
          _mask0 = _mask0 and 0x00000800.inv()
        }
        12 -> {
          stories = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stories",
              "stories", reader)
          _mask0 = _mask0 and 0x00001000.inv()
        }
        13 -> {
          next_check_date = nullableStringAdapter.fromJson(reader)
          _mask0 = _mask0 and 0x00002000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its whole value, including nested objects or arrays, are consumed,
          // so the reader stays positioned at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffc002 is -1 with bits 0 and 2 through 13 cleared, so all thirteen optional properties
    // were read. The !! below relies on this, because a cleared bit for a non-null property means
    // its branch stored a non-null value.
    if (_mask0 == 0xffffc002.toInt()) {
      // All optional properties were present.
      @Suppress("UNCHECKED_CAST")
      return PromiseSaveRequest(
        institution = institution,
        title = title ?: throw Util.missingProperty("title", "title", reader),
        description = description!!,
        announced_by = announced_by!!,
        announced_on = announced_on,
        source_name = source_name!!,
        source_url = source_url!!,
        deadline = deadline,
        sector = sector!!,
        zone = zone,
        lga = lga,
        ward = ward,
        stories = stories!!,
        next_check_date = next_check_date
      )
    } else {
      // Let the defaults constructor fill in whatever is missing.
      val localConstructor: Constructor<PromiseSaveRequest> = this.constructorRef ?:
          PromiseSaveRequest::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
          List::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The synthetic constructor takes the fourteen values plus the mask and a marker, and for
      // each set bit it ignores the passed argument, often null, in favour of the declared
      // default. For example, JSON holding only title and zone gives mask 0xFFFFFDFF, so
      // description becomes the empty string and stories an empty list. The lookup is cached in
      // constructorRef; two threads racing may each look it up, and either stored result works the
      // same.
      return localConstructor.newInstance(
        institution,
        title ?: throw Util.missingProperty("title", "title", reader),
        description,
        announced_by,
        announced_on,
        source_name,
        source_url,
        deadline,
        sector,
        zone,
        lga,
        ward,
        stories,
        next_check_date,
        _mask0,
        /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Null input is rejected rather than written as JSON null; callers who need that must wrap the
   * adapter with nullSafe, as the message says.
   */
  public override fun toJson(writer: JsonWriter, value_: PromiseSaveRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every property is written on each call, including empty strings and empty lists, in the same
    // order as the options table; null values go through the nullable delegates.
    writer.name("institution")
    nullableIntAdapter.toJson(writer, value_.institution)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("announced_by")
    stringAdapter.toJson(writer, value_.announced_by)
    writer.name("announced_on")
    nullableStringAdapter.toJson(writer, value_.announced_on)
    writer.name("source_name")
    stringAdapter.toJson(writer, value_.source_name)
    writer.name("source_url")
    stringAdapter.toJson(writer, value_.source_url)
    writer.name("deadline")
    nullableStringAdapter.toJson(writer, value_.deadline)
    writer.name("sector")
    stringAdapter.toJson(writer, value_.sector)
    writer.name("zone")
    nullableIntAdapter.toJson(writer, value_.zone)
    writer.name("lga")
    nullableIntAdapter.toJson(writer, value_.lga)
    writer.name("ward")
    nullableIntAdapter.toJson(writer, value_.ward)
    writer.name("stories")
    listOfIntAdapter.toJson(writer, value_.stories)
    writer.name("next_check_date")
    nullableStringAdapter.toJson(writer, value_.next_check_date)
    writer.endObject()
  }

  /**
   * A fixed label for the adapter that plays no part in conversion.
   */
  public override fun toString(): String = "GeneratedJsonAdapter(PromiseSaveRequest)"
}
