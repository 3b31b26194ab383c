/*
 * Converts ArchiveStoryRow values to and from JSON objects with Moshi, mapping 31 snake_case keys
 * to constructor parameters of the same names. Reading walks the object once and sends each key,
 * by its index in a fixed name table, to a shared delegate adapter for that property's type. A
 * bitmask records which keys appeared. When every key was seen the constructor is called directly;
 * otherwise a defaults constructor, looked up by reflection and cached, gets the mask so absent
 * properties take their declared defaults. Writing emits every key in the same fixed order through
 * the same delegates.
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
 * The Moshi instance is only used while this adapter is being constructed, to resolve the delegate
 * adapters held in the fields below.
 */
public class ArchiveStoryRowJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ArchiveStoryRow>() {
  /**
   * The position of each name is the index selectName returns, so the case numbers in fromJson and
   * the mask bits all follow this order; inserting a name here shifts every later index. For
   * example, "views" sits at index 18, is handled by case 18 and clears bit 18.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "slug", "title",
      "subheadline", "category", "category_label", "location", "lga", "lga_name", "ward",
      "ward_name", "verification_status", "verification_status_label", "reporter_credit",
      "author_name", "image", "content", "meta_description", "views", "read_time",
      "published_at", "status", "story_id", "source_name", "source_url", "section",
      "record_status", "update_count", "correction_count", "linked_promises", "related_stories")

  /**
   * One delegate serves every non-null Int property: id, views, read_time, update_count and
   * correction_count. The third argument only labels lookup errors; it does not tie the adapter to
   * "id".
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "slug")

  /**
   * javaObjectType asks for the boxed Integer type, so a JSON null can come back as Kotlin null
   * for lga and ward.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "lga")

  /**
   * Shared by every String? property, so JSON null is accepted for lga_name, ward_name,
   * author_name, image, published_at, status and story_id.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "lga_name")

  private val nullableArchiveSectionAdapter: JsonAdapter<ArchiveSection?> =
      moshi.adapter(ArchiveSection::class.java, emptySet(), "section")

  /**
   * newParameterizedType builds the full List<ArchiveLinkedPromise> type, so Moshi resolves an
   * element adapter for the list. A JSON null for the list itself is still rejected in fromJson.
   */
  private val listOfArchiveLinkedPromiseAdapter:
      JsonAdapter<List<ArchiveLinkedPromise>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      ArchiveLinkedPromise::class.java), emptySet(), "linked_promises")

  private val listOfLinkedStoryAdapter: JsonAdapter<List<LinkedStory>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LinkedStory::class.java),
      emptySet(), "related_stories")

  @Volatile
  private var constructorRef: Constructor<ArchiveStoryRow>? = null

  /**
   * The capacity of 37 is the exact length of the result: 21 characters of prefix with the
   * parenthesis, 15 of the class name and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ArchiveStoryRow").append(')') }

  /**
   * Consumes exactly one JSON object. If a key appears twice, the later value overwrites the
   * earlier one and its bit simply stays cleared. A null for a non-null property ends the read
   * with the exception from Util.unexpectedNull, which names the property and the reader's path.
   */
  override fun fromJson(reader: JsonReader): ArchiveStoryRow {
    // Non-null Int locals start at 0 rather than null because the defaults constructor takes
    // primitive int slots, and reflection cannot pass null into one. Whenever the property's bit
    // stays set, that 0 is ignored in favour of the declared default.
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
    var section: ArchiveSection? = null
    var record_status: String? = null
    var update_count: Int? = 0
    var correction_count: Int? = 0
    var linked_promises: List<ArchiveLinkedPromise>? = null
    var related_stories: List<LinkedStory>? = null
    // One bit per property; a cleared bit means the value was read from JSON.
    var mask0 = -1
    // beginObject throws if the next token is not an object, for example a top-level array or
    // null.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          // Worked example: -1 (0xffffffff) and 0xfffffffe gives 0xfffffffe, so only bit 0 is
          // cleared for id. Case n always clears only bit n.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          subheadline = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("subheadline", "subheadline", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
              "category", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          category_label = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("category_label", "category_label", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          location = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location",
              "location", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          // There is no null check here: a JSON null is stored as is and still counts as present.
          // Because bit 7 is cleared, the constructor receives null rather than lga's default.
          lga = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          lga_name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          ward = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          ward_name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          verification_status = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("verification_status", "verification_status", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          verification_status_label = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("verification_status_label", "verification_status_label", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          reporter_credit = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("reporter_credit", "reporter_credit", reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          author_name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          image = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
              "content", reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          meta_description = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("meta_description", "meta_description", reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          views = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("views", "views",
              reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          read_time = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("read_time",
              "read_time", reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          published_at = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          story_id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> {
          source_name = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("source_name", "source_name", reader)
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        24 -> {
          source_url = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("source_url", "source_url", reader)
          mask0 = mask0 and 0xfeffffff.toInt()
        }
        25 -> {
          section = nullableArchiveSectionAdapter.fromJson(reader)
          mask0 = mask0 and 0xfdffffff.toInt()
        }
        26 -> {
          record_status = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("record_status", "record_status", reader)
          mask0 = mask0 and 0xfbffffff.toInt()
        }
        27 -> {
          update_count = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("update_count", "update_count", reader)
          mask0 = mask0 and 0xf7ffffff.toInt()
        }
        28 -> {
          correction_count = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("correction_count", "correction_count", reader)
          mask0 = mask0 and 0xefffffff.toInt()
        }
        29 -> {
          linked_promises = listOfArchiveLinkedPromiseAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("linked_promises", "linked_promises", reader)
          mask0 = mask0 and 0xdfffffff.toInt()
        }
        30 -> {
          related_stories = listOfLinkedStoryAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("related_stories", "related_stories", reader)
          mask0 = mask0 and 0xbfffffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested object or array, so unknown keys of any shape are
          // dropped without disturbing the loop.
          reader.skipValue()
        }
      }
    }
    // Consuming the closing brace leaves the reader just past this object, which an enclosing list
    // or object adapter relies on to continue reading.
    reader.endObject()
    // The 31 properties use bits 0 to 30. Bit 31 is never cleared, so a read that sees every key
    // leaves exactly 0x80000000. Worked example: if only "views" is omitted, bit 18 remains set,
    // the mask is 0x80040000, and the else branch runs.
    if (mask0 == 0x80000000.toInt()) {
      // Every property was present, so the primary constructor can be called directly.
      return ArchiveStoryRow(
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
          section = section,
          record_status = record_status as String,
          update_count = update_count as Int,
          correction_count = correction_count as Int,
          linked_promises = linked_promises as List<ArchiveLinkedPromise>,
          related_stories = related_stories as List<LinkedStory>
      )
    } else {
      // Some properties are missing; the synthetic defaults constructor fills them in.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ArchiveStoryRow> = this.constructorRef ?:
          ArchiveStoryRow::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
          Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, ArchiveSection::class.java, String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, List::class.java,
          List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments must follow the declared parameter order and match the types in the lookup
      // above. The mask follows them, where a set bit means use the default, and then null for the
      // marker slot. An exception thrown inside the constructor arrives wrapped in
      // InvocationTargetException.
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
          section,
          record_status,
          update_count,
          correction_count,
          linked_promises,
          related_stories,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all 31 names in the same order as the options table, regardless of which keys were
   * present when the value was read.
   */
  override fun toJson(writer: JsonWriter, value_: ArchiveStoryRow?) {
    // Null input is refused outright; callers that need to write a null row must wrap this adapter
    // with nullSafe, as the message says.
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
    // A null lga is handed to the writer as a null value. When the writer's serializeNulls setting
    // is off, Moshi drops the pending name as well, so the key is absent from the output rather
    // than written as null.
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
    writer.name("section")
    nullableArchiveSectionAdapter.toJson(writer, value_.section)
    writer.name("record_status")
    stringAdapter.toJson(writer, value_.record_status)
    writer.name("update_count")
    intAdapter.toJson(writer, value_.update_count)
    writer.name("correction_count")
    intAdapter.toJson(writer, value_.correction_count)
    writer.name("linked_promises")
    // The list is written as a JSON array, with each element going through the element adapter
    // resolved at construction.
    listOfArchiveLinkedPromiseAdapter.toJson(writer, value_.linked_promises)
    writer.name("related_stories")
    listOfLinkedStoryAdapter.toJson(writer, value_.related_stories)
    writer.endObject()
  }
}
