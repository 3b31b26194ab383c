/*
 * Converts RankingRow to and from a JSON object with Moshi. fromJson maps each known key to a
 * local through the options table and clears one bit of a mask per key read. That mask then picks
 * either the primary constructor or Kotlin's defaults-filling constructor. Three value adapters
 * are fetched from Moshi once and shared by both directions.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RankingRowJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RankingRow>() {
  /**
   * Key order fixes the indices selectName returns (0 is lga, 10 is strength); the when branches
   * and mask bits in fromJson must follow it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lga", "lga_name", "name", "slug",
      "score", "members", "stories", "initiatives", "promises", "projects", "strength")

  /**
   * Boxed Integer type, so lga may be read or written as JSON null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "lga")

  /**
   * Shared by the three String fields lga_name, name and slug.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "lga_name")

  /**
   * Shared by the seven non-null Int fields.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "score")

  @Volatile
  private var constructorRef: Constructor<RankingRow>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("RankingRow").append(')') }

  override fun fromJson(reader: JsonReader): RankingRow {
    // Starts with every bit set; each key read clears its own bit, so a bit still set afterwards
    // marks a missing key whose declared default is needed.
    var _mask0 = -1
    var lga: Int? = null
    var lgaName: String? = null
    var name: String? = null
    var slug: String? = null
    var score: Int = 0
    var members: Int = 0
    var stories: Int = 0
    var initiatives: Int = 0
    var promises: Int = 0
    var projects: Int = 0
    var strength: Int = 0
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value and clears the same bit again.
      when (reader.selectName(options)) {
        0 -> {
          lga = nullableIntAdapter.fromJson(reader)
          _mask0 = _mask0 and 0x1.inv()
        }
        1 -> {
          // A JSON null for any field but lga throws via Util.unexpectedNull with the field name
          // and reader path.
          lgaName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lga_name",
              "lga_name", reader)
          _mask0 = _mask0 and 0x2.inv()
        }
        2 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          _mask0 = _mask0 and 0x4.inv()
        }
        3 -> {
          slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug",
              reader)
          _mask0 = _mask0 and 0x8.inv()
        }
        4 -> {
          score = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score", "score",
              reader)
          _mask0 = _mask0 and 0x10.inv()
        }
        5 -> {
          members = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("members", "members",
              reader)
          _mask0 = _mask0 and 0x20.inv()
        }
        6 -> {
          stories = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stories", "stories",
              reader)
          _mask0 = _mask0 and 0x40.inv()
        }
        7 -> {
          initiatives = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("initiatives",
              "initiatives", reader)
          _mask0 = _mask0 and 0x80.inv()
        }
        8 -> {
          promises = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("promises",
              "promises", reader)
          _mask0 = _mask0 and 0x100.inv()
        }
        9 -> {
          projects = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("projects",
              "projects", reader)
          _mask0 = _mask0 and 0x200.inv()
        }
        10 -> {
          strength = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("strength",
              "strength", reader)
          _mask0 = _mask0 and 0x400.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also consumes nested objects or arrays, so extra keys don't break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff800 is -1 with bits 0 to 10 cleared: all eleven keys present, which backs every !!
    // below. Example: a row missing only strength keeps bit 0x400, giving 0xfffffc00, and goes to
    // the else branch.
    if (_mask0 == 0xfffff800.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return RankingRow(
        lga = lga,
        lga_name = lgaName!!,
        name = name!!,
        slug = slug!!,
        score = score,
        members = members,
        stories = stories,
        initiatives = initiatives,
        promises = promises,
        projects = projects,
        strength = strength,
      )
    } else {
      // Matches Kotlin's synthetic constructor, which takes the eleven fields plus an int mask and
      // a DefaultConstructorMarker; primitive Int classes match its int parameters.
      val localConstructor: Constructor<RankingRow> = this.constructorRef ?:
          RankingRow::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Set mask bits make the constructor use declared defaults, so the null or 0 placeholders
      // for absent fields are ignored; the last null fills the marker slot.
      return localConstructor.newInstance(
          lga,
          lgaName,
          name,
          slug,
          score,
          members,
          stories,
          initiatives,
          promises,
          projects,
          strength,
          _mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RankingRow?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")}
    // Every field is written even when it holds its default value.
    writer.beginObject()
    writer.name("lga")
    nullableIntAdapter.toJson(writer, value_.lga)
    writer.name("lga_name")
    stringAdapter.toJson(writer, value_.lga_name)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("slug")
    stringAdapter.toJson(writer, value_.slug)
    writer.name("score")
    intAdapter.toJson(writer, value_.score)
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
    writer.name("strength")
    intAdapter.toJson(writer, value_.strength)
    writer.endObject()
  }
}
