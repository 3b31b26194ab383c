/*
 * Converts ImpactFileItem objects to and from JSON objects with Moshi, using one key per
 * constructor parameter. fromJson walks the object once and matches each key against a fixed name
 * table. It routes each value through one of four shared type adapters and records in a bitmask
 * which keys were seen. When every key was present it calls the constructor directly; otherwise it
 * calls the Kotlin synthetic defaults constructor through reflection with that bitmask, caching
 * the constructor after the first lookup. toJson writes each property back under the same key
 * names that fromJson matches.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ImpactFileItemJsonAdapter(moshi: Moshi) : JsonAdapter<ImpactFileItem>() {
  /**
   * Key order here fixes the indices 0 to 28 that selectName returns, and fromJson uses those
   * indices for its when branches and its mask bits, so inserting or reordering a key means
   * renumbering all three together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "slug", "title",
      "subheadline", "category", "category_label", "location", "lga", "lga_name", "ward",
      "ward_name", "verification_status", "verification_status_label", "reporter_credit",
      "author_name", "image", "content", "meta_description", "views", "read_time", "published_at",
      "status", "story_id", "source_name", "source_url", "story_kind", "impact_category",
      "impact_category_label", "update_count")

  /**
   * Shared by the four non-null Int properties: id, views, read_time and update_count.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")

  /**
   * Shared by every non-null String property; the nullable ones go through nullableStringAdapter
   * instead.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "slug")

  /**
   * Used only for lga and ward, the two properties whose Int value may be null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "lga")

  /**
   * Used for the seven String? properties: lga_name, ward_name, author_name, image, published_at,
   * status and story_id.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "lga_name")

  @Volatile
  private var constructorRef: Constructor<ImpactFileItem>? = null

  /**
   * Capacity 36 is the exact length of the result: 21 characters of prefix, 14 of the class name
   * and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ImpactFileItem").append(')') }

  override fun fromJson(reader: JsonReader): ImpactFileItem {
    // The four Int properties start at 0 rather than null because the reflective path passes them
    // to primitive int parameters, and reflection cannot unbox null into an int; when the key is
    // missing, the set mask bit makes a parameter that has a default ignore that 0.
    var id: Int? = 0
    var slug: String? = null
    var title: String? = null
    var subheadline: String? = null
    var category: String? = null
    var category_label: String? = null
    var location: String? = null
    var lga: Int? = null
    var lga_name: String? = null
    var ward: Int? = null
    var ward_name: String? = null
    var verification_status: String? = null
    var verification_status_label: String? = null
    var reporter_credit: String? = null
    var author_name: String? = null
    var image: String? = null
    var content: String? = null
    var meta_description: String? = null
    var views: Int? = 0
    var read_time: Int? = 0
    var published_at: String? = null
    var status: String? = null
    var story_id: String? = null
    var source_name: String? = null
    var source_url: String? = null
    var story_kind: String? = null
    var impact_category: String? = null
    var impact_category_label: String? = null
    var update_count: Int? = 0
    // All 32 bits start set and reading key i clears bit i, so after the loop any set bit from 0
    // to 28 marks a key that never appeared; bits 29 to 31 are never touched.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the index of a key listed in options, or -1 for any other key, whose name
      // and value are both skipped so extra fields are ignored.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a non-null property ends the parse with an error rather than
          // falling back to a default.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          // Clears bit 0 for index 0; in the same way key 7 clears 0x80 and key 18 clears 0x40000,
          // one bit per index in options.
          mask0 = mask0 and (mask0 and 0xfffffffe.toInt())
        }
        1 -> {
          slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug",
              reader)
          mask0 = mask0 and (mask0 and 0xfffffffd.toInt())
        }
        2 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and (mask0 and 0xfffffffb.toInt())
        }
        3 -> {
          subheadline = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subheadline",
              "subheadline", reader)
          mask0 = mask0 and (mask0 and 0xfffffff7.toInt())
        }
        4 -> {
          category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
              "category", reader)
          mask0 = mask0 and (mask0 and 0xffffffef.toInt())
        }
        5 -> {
          category_label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "category_label", "category_label", reader)
          mask0 = mask0 and (mask0 and 0xffffffdf.toInt())
        }
        6 -> {
          location = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location",
              "location", reader)
          mask0 = mask0 and (mask0 and 0xffffffbf.toInt())
        }
        7 -> {
          // Nullable properties accept JSON null and still clear their bit, so an explicit null
          // replaces any declared default with null.
          lga = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (mask0 and 0xffffff7f.toInt())
        }
        8 -> {
          lga_name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (mask0 and 0xfffffeff.toInt())
        }
        9 -> {
          ward = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (mask0 and 0xfffffdff.toInt())
        }
        10 -> {
          ward_name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (mask0 and 0xfffffbff.toInt())
        }
        11 -> {
          verification_status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "verification_status", "verification_status", reader)
          mask0 = mask0 and (mask0 and 0xfffff7ff.toInt())
        }
        12 -> {
          verification_status_label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "verification_status_label", "verification_status_label", reader)
          mask0 = mask0 and (mask0 and 0xffffefff.toInt())
        }
        13 -> {
          reporter_credit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "reporter_credit", "reporter_credit", reader)
          mask0 = mask0 and (mask0 and 0xffffdfff.toInt())
        }
        14 -> {
          author_name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (mask0 and 0xffffbfff.toInt())
        }
        15 -> {
          image = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (mask0 and 0xffff7fff.toInt())
        }
        16 -> {
          content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content",
              reader)
          mask0 = mask0 and (mask0 and 0xfffeffff.toInt())
        }
        17 -> {
          meta_description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "meta_description", "meta_description", reader)
          mask0 = mask0 and (mask0 and 0xfffdffff.toInt())
        }
        18 -> {
          views = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("views", "views", reader)
          mask0 = mask0 and (mask0 and 0xfffbffff.toInt())
        }
        19 -> {
          read_time = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("read_time",
              "read_time", reader)
          mask0 = mask0 and (mask0 and 0xfff7ffff.toInt())
        }
        20 -> {
          published_at = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (mask0 and 0xffefffff.toInt())
        }
        21 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (mask0 and 0xffdfffff.toInt())
        }
        22 -> {
          story_id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (mask0 and 0xffbfffff.toInt())
        }
        23 -> {
          source_name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source_name",
              "source_name", reader)
          mask0 = mask0 and (mask0 and 0xff7fffff.toInt())
        }
        24 -> {
          source_url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source_url",
              "source_url", reader)
          mask0 = mask0 and (mask0 and 0xfeffffff.toInt())
        }
        25 -> {
          story_kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("story_kind",
              "story_kind", reader)
          mask0 = mask0 and (mask0 and 0xfdffffff.toInt())
        }
        26 -> {
          impact_category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "impact_category", "impact_category", reader)
          mask0 = mask0 and (mask0 and 0xfbffffff.toInt())
        }
        27 -> {
          impact_category_label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "impact_category_label", "impact_category_label", reader)
          mask0 = mask0 and (mask0 and 0xf7ffffff.toInt())
        }
        28 -> {
          // update_count is index 28, the highest, so its bit 0x10000000 is the top bit the final
          // mask check expects to be cleared.
          update_count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("update_count",
              "update_count", reader)
          mask0 = mask0 and (mask0 and 0xefffffff.toInt())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // After the object is closed, the mask alone decides which constructor builds the result.
    reader.endObject()
    // 0xe0000000 has only bits 29 to 31 set, meaning all 29 keys were read, so the as casts below
    // cannot fail; if views (index 18) is missing, mask0 is 0xe0040000 and the reflective branch
    // runs instead.
    if (mask0 == 0xe0000000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ImpactFileItem(
          id = id as Int,
          slug = slug as String,
          title = title as String,
          subheadline = subheadline as String,
          category = category as String,
          category_label = category_label as String,
          location = location as String,
          lga = lga,
          lga_name = lga_name,
          ward = ward,
          ward_name = ward_name,
          verification_status = verification_status as String,
          verification_status_label = verification_status_label as String,
          reporter_credit = reporter_credit as String,
          author_name = author_name,
          image = image,
          content = content as String,
          meta_description = meta_description as String,
          views = views as Int,
          read_time = read_time as Int,
          published_at = published_at,
          status = status,
          story_id = story_id,
          source_name = source_name as String,
          source_url = source_url as String,
          story_kind = story_kind as String,
          impact_category = impact_category as String,
          impact_category_label = impact_category_label as String,
          update_count = update_count as Int
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ImpactFileItem::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
          Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Stores the constructor so later parses with missing keys skip getDeclaredConstructor.
        this.constructorRef = it
      }
      // Arguments follow the 29 parameters in declaration order, then mask0, whose set bits ask
      // for defaults, then null for the DEFAULT_CONSTRUCTOR_MARKER slot; an exception thrown by
      // the constructor arrives wrapped in InvocationTargetException.
      return localConstructor.newInstance(
          id,
          slug,
          title,
          subheadline,
          category,
          category_label,
          location,
          lga,
          lga_name,
          ward,
          ward_name,
          verification_status,
          verification_status_label,
          reporter_credit,
          author_name,
          image,
          content,
          meta_description,
          views,
          read_time,
          published_at,
          status,
          story_id,
          source_name,
          source_url,
          story_kind,
          impact_category,
          impact_category_label,
          update_count,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all 29 properties in options order under the same keys fromJson matches, using the same
   * adapter for each property as the read side.
   */
  override fun toJson(writer: JsonWriter, value_: ImpactFileItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("slug")
    stringAdapter.toJson(writer, value_.slug)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("subheadline")
    stringAdapter.toJson(writer, value_.subheadline)
    writer.name("category")
    stringAdapter.toJson(writer, value_.category)
    writer.name("category_label")
    stringAdapter.toJson(writer, value_.category_label)
    writer.name("location")
    stringAdapter.toJson(writer, value_.location)
    writer.name("lga")
    // Nullable properties go through the nullable adapters, which can write a JSON null; whether
    // the key then appears at all depends on the writer's serializeNulls setting.
    nullableIntAdapter.toJson(writer, value_.lga)
    writer.name("lga_name")
    nullableStringAdapter.toJson(writer, value_.lga_name)
    writer.name("ward")
    nullableIntAdapter.toJson(writer, value_.ward)
    writer.name("ward_name")
    nullableStringAdapter.toJson(writer, value_.ward_name)
    writer.name("verification_status")
    stringAdapter.toJson(writer, value_.verification_status)
    writer.name("verification_status_label")
    stringAdapter.toJson(writer, value_.verification_status_label)
    writer.name("reporter_credit")
    stringAdapter.toJson(writer, value_.reporter_credit)
    writer.name("author_name")
    nullableStringAdapter.toJson(writer, value_.author_name)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value_.image)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("meta_description")
    stringAdapter.toJson(writer, value_.meta_description)
    writer.name("views")
    intAdapter.toJson(writer, value_.views)
    writer.name("read_time")
    intAdapter.toJson(writer, value_.read_time)
    writer.name("published_at")
    nullableStringAdapter.toJson(writer, value_.published_at)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("story_id")
    nullableStringAdapter.toJson(writer, value_.story_id)
    writer.name("source_name")
    stringAdapter.toJson(writer, value_.source_name)
    writer.name("source_url")
    stringAdapter.toJson(writer, value_.source_url)
    writer.name("story_kind")
    stringAdapter.toJson(writer, value_.story_kind)
    writer.name("impact_category")
    stringAdapter.toJson(writer, value_.impact_category)
    writer.name("impact_category_label")
    stringAdapter.toJson(writer, value_.impact_category_label)
    writer.name("update_count")
    intAdapter.toJson(writer, value_.update_count)
    writer.endObject()
  }
}
