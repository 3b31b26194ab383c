/*
 * Converts ImpactCoverageTotals to and from a JSON object with seven integer keys, all read and
 * written through one shared Int adapter. fromJson fills local variables in any key order and
 * records in a bitmask which keys appeared. It then calls either the plain constructor or a cached
 * reflective constructor that lets the class supply values for absent keys. toJson always writes
 * all seven keys in a fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ImpactCoverageTotalsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ImpactCoverageTotals>() {
  /**
   * Option indexes 0 to 6 must match the when branches in fromJson and the bit each branch clears,
   * so reordering this list means reordering both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lgas_total", "lgas_covered",
      "members", "stories", "initiatives", "promises", "projects")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "lgas_total")

  @Volatile
  private var constructorRef: Constructor<ImpactCoverageTotals>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ImpactCoverageTotals").append(')')
  }

  override fun fromJson(reader: JsonReader): ImpactCoverageTotals {
    // Zero is only a placeholder passed for an absent key; the bit still set in mask0 tells the
    // constructor to use the class default instead.
    var lgas_total: Int? = 0
    var lgas_covered: Int? = 0
    var members: Int? = 0
    var stories: Int? = 0
    var initiatives: Int? = 0
    var promises: Int? = 0
    var projects: Int? = 0
    // All bits start set, and each key found clears its own bit, from bit 0 for lgas_total to bit
    // 6 for projects.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null throws instead of keeping the default, while a repeated key
            // simply overwrites the earlier value.
            lgas_total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lgas_total",
                "lgas_total", reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            lgas_covered = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lgas_covered",
                "lgas_covered", reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            members = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("members", "members",
                reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            stories = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stories", "stories",
                reader)
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
            initiatives = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("initiatives",
                "initiatives", reader)
            mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
            promises = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("promises",
                "promises", reader)
            mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
            projects = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("projects",
                "projects", reader)
            mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is -1 with the low seven bits cleared, so it matches only when every key appeared;
    // input with just lgas_total and members leaves 0xfffffffa, so the reflective path runs.
    if (mask0 == 0xffffff80.toInt()) {
      return ImpactCoverageTotals(
        lgas_total = lgas_total!!,
        lgas_covered = lgas_covered!!,
        members = members!!,
        stories = stories!!,
        initiatives = initiatives!!,
        promises = promises!!,
        projects = projects!!
      )
    } else {
      val localConstructor = this.constructorRef ?:
          ImpactCoverageTotals::class.java.getDeclaredConstructor(Int::class.java, Int::class.java,
              Int::class.java, Int::class.java, Int::class.java, Int::class.java, Int::class.java,
              Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing mask tells Kotlin's default-argument constructor which parameters to replace
      // with defaults, and the final null fills its marker parameter.
      return localConstructor.newInstance(
          lgas_total,
          lgas_covered,
          members,
          stories,
          initiatives,
          promises,
          projects,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ImpactCoverageTotals?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lgas_total")
    intAdapter.toJson(writer, value_.lgas_total)
    writer.name("lgas_covered")
    intAdapter.toJson(writer, value_.lgas_covered)
    writer.name("members")
    intAdapter.toJson(writer, value_.members)
    writer.name("stories")
    intAdapter.toJson(writer, value_.stories)
    writer.name("initiatives")
    intAdapter.toJson(writer, value_.initiatives)
    writer.name("promises")
    intAdapter.toJson(writer, value_.promises)
    writer.name("projects")
    intAdapter.toJson(writer, value_.projects)
    writer.endObject()
  }
}
