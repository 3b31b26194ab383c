/*
 * Reads and writes Page<T> as JSON with Moshi, for one element type supplied at construction.
 * fromJson decodes count, next, previous and results. It rejects JSON null for count and results
 * and records each name it reads in a four-bit mask. With all four names present it calls the
 * constructor directly; otherwise the defaults-taking constructor fills the gaps. toJson always
 * writes all four names.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class PageJsonAdapter<T>(
  moshi: Moshi,
  types: Array<Type>,
) : JsonAdapter<Page<T>>() {
  /**
   * types carries the actual argument for T. Exactly one is needed, because results is read as a
   * List of types[0].
   */
  init {
    require(types.size == 1) { "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}" }
  }

  private val options: JsonReader.Options = JsonReader.Options.of("count", "next", "previous",
      "results")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "count")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  /**
   * Each list element is decoded with whatever adapter Moshi supplies for the element type.
   */
  private val listOfTNullableAnyAdapter: JsonAdapter<List<T>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, types[0]), emptySet(), "results")

  @Volatile
  private var constructorRef: Constructor<Page<T>>? = null

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Page").append(')') }

  override fun fromJson(reader: JsonReader): Page<T> {
    // The 0 counts only if "count" was read; otherwise bit 0 stays set and the declared default is
    // used.
    var count: Int? = 0
    var next: String? = null
    var previous: String? = null
    var results: List<T>? = null
    // Each bit cleared marks a property that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          count = intAdapter.fromJson(reader)
          if (count == null) throw Util.unexpectedNull("count", "count", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          previous = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          results = listOfTNullableAnyAdapter.fromJson(reader)
          // A JSON null for results is refused. An empty array is accepted and still clears bit 3.
          if (results == null) throw Util.unexpectedNull("results", "results", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -16 is -1 with bits 0 to 3 cleared, meaning all four names were read. Example: {"results":
    // []} gives -1 and not 8 = -9, so count, next and previous take their defaults 0, null and
    // null.
    if (mask0 == -16) {
      // All properties were present.
      return Page<T>(
          count = count as Int,
          next = next,
          previous = previous,
          results = results as List<T>
      )
    } else {
      // Missing properties take their defaults through the synthetic default constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Page<T>> = this.constructorRef
          ?: (Page::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              String::class.java, String::class.java, List::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<Page<T>>)
              .also { this.constructorRef = it }
      // mask0 fills the Int slot after the four properties and null fills the marker slot. Set
      // bits make the constructor ignore the matching arguments.
      return localConstructor.newInstance(
          count,
          next,
          previous,
          results,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Page<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.name("previous")
    nullableStringAdapter.toJson(writer, value_.previous)
    writer.name("results")
    // The list adapter writes every element with the element type's adapter.
    listOfTNullableAnyAdapter.toJson(writer, value_.results)
    writer.endObject()
  }
}
