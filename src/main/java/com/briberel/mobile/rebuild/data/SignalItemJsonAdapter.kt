/*
 * Converts one JSON object into a SignalItem and back, mapping each snake_case key to the property
 * of the same name. fromJson matches keys through the options table and reads each value with one
 * of four shared type adapters. It records which keys it saw by clearing bits in a 32-bit mask.
 * When every key was seen it calls the primary constructor directly. Otherwise it calls Kotlin's
 * default-argument constructor, found once by reflection and cached in constructorRef, and passes
 * the mask so absent parameters can be filled from their defaults. toJson writes all 32 keys in
 * the same order as the table.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The only state that outlives a call is the cached constructor, so one instance can serve
 * repeated fromJson and toJson calls.
 */
class SignalItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SignalItem>() {
  /**
   * Each name's position in this table is the index selectName returns, and that index also picks
   * the mask bit: key n clears bit 1 shl n, so "id" is bit 0 and "signal_horizon" is bit 31.
   * Reordering the table without changing the when branches, the bit constants and the constructor
   * argument order would put values into the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "slug",
      "title",
      "subheadline",
      "category",
      "category_label",
      "location",
      "lga",
      "lga_name",
      "ward",
      "ward_name",
      "verification_status",
      "verification_status_label",
      "reporter_credit",
      "author_name",
      "image",
      "content",
      "meta_description",
      "views",
      "read_time",
      "published_at",
      "status",
      "story_id",
      "source_name",
      "source_url",
      "story_kind",
      "signal_category",
      "signal_category_label",
      "signal_confidence",
      "signal_confidence_label",
      "signal_observation",
      "signal_horizon")

  /**
   * Asked for the primitive int type and shared by the non-null Int fields id, views and
   * read_time; the "id" argument only labels the lookup.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  /**
   * One String adapter serves every non-null string field; the "slug" argument only names the
   * first field that requested it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "slug")

  /**
   * Uses the boxed Integer type so that lga and ward can hold JSON null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "lga")

  /**
   * Serves every nullable string field, shared in the same way as stringAdapter.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "lga_name")

  @Volatile
  private var constructorRef: Constructor<SignalItem>? = null

  /**
   * A capacity of 32 fits the result exactly: "GeneratedJsonAdapter(" is 21 characters,
   * "SignalItem" is 10 and ")" is 1.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("SignalItem").append(')') }

  /**
   * Keys may arrive in any order. Unknown keys are skipped, and a repeated key overwrites the
   * earlier value. JSON null for a non-null property throws a JsonDataException that names that
   * property.
   */
  override fun fromJson(reader: JsonReader): SignalItem {
    // Starts at 0 rather than null, as views and read_time do, so the reflective call still has a
    // non-null value for the primitive int parameter when the key is absent.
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
    var signal_category: String? = null
    var signal_category_label: String? = null
    var signal_confidence: String? = null
    var signal_confidence_label: String? = null
    var signal_observation: String? = null
    var signal_horizon: String? = null
    // -1 has all 32 bits set, one per property; each key read clears its own bit, so a bit still
    // set at the end marks a key that never appeared.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // id
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          // The bit is cleared only after a non-null value was read, because a null throws before
          // reaching this line.
          mask = mask and (0x00000001).inv()
        }

        1 -> {
          // slug
          slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug", reader)
          mask = mask and (0x00000002).inv()
        }

        2 -> {
          // title
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask = mask and (0x00000004).inv()
        }

        3 -> {
          // subheadline
          subheadline = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subheadline",
              "subheadline", reader)
          mask = mask and (0x00000008).inv()
        }

        4 -> {
          // category
          category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
              "category", reader)
          mask = mask and (0x00000010).inv()
        }

        5 -> {
          // category_label
          category_label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category_label", "category_label", reader)
          mask = mask and (0x00000020).inv()
        }

        6 -> {
          // location
          location = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location",
              "location", reader)
          mask = mask and (0x00000040).inv()
        }

        7 -> {
          // lga
          lga = nullableIntAdapter.fromJson(reader)
          // For nullable fields the bit is cleared even when the value is JSON null. An explicit
          // null is therefore passed to the constructor as null, while an absent key leaves the
          // bit set so the default can apply.
          mask = mask and (0x00000080).inv()
        }

        8 -> {
          // lga_name
          lga_name = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x00000100).inv()
        }

        9 -> {
          // ward
          ward = nullableIntAdapter.fromJson(reader)
          mask = mask and (0x00000200).inv()
        }

        10 -> {
          // ward_name
          ward_name = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x00000400).inv()
        }

        11 -> {
          // verification_status
          verification_status =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("verification_status",
                  "verification_status", reader)
          mask = mask and (0x00000800).inv()
        }

        12 -> {
          // verification_status_label
          verification_status_label =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("verification_status_label", "verification_status_label", reader)
          mask = mask and (0x00001000).inv()
        }

        13 -> {
          // reporter_credit
          reporter_credit =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reporter_credit",
                  "reporter_credit", reader)
          mask = mask and (0x00002000).inv()
        }

        14 -> {
          // author_name
          author_name = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x00004000).inv()
        }

        15 -> {
          // image
          image = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x00008000).inv()
        }

        16 -> {
          // content
          content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
              "content", reader)
          mask = mask and (0x00010000).inv()
        }

        17 -> {
          // meta_description
          meta_description =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meta_description",
                  "meta_description", reader)
          mask = mask and (0x00020000).inv()
        }

        18 -> {
          // views
          views = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("views", "views", reader)
          mask = mask and (0x00040000).inv()
        }

        19 -> {
          // read_time
          read_time = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("read_time",
              "read_time", reader)
          mask = mask and (0x00080000).inv()
        }

        20 -> {
          // published_at
          published_at = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x00100000).inv()
        }

        21 -> {
          // status
          status = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x00200000).inv()
        }

        22 -> {
          // story_id
          story_id = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x00400000).inv()
        }

        23 -> {
          // source_name
          source_name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source_name",
              "source_name", reader)
          mask = mask and (0x00800000).inv()
        }

        24 -> {
          // source_url
          source_url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source_url",
              "source_url", reader)
          mask = mask and (0x01000000).inv()
        }

        25 -> {
          // story_kind
          story_kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("story_kind",
              "story_kind", reader)
          mask = mask and (0x02000000).inv()
        }

        26 -> {
          // signal_category
          signal_category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signal_category", "signal_category", reader)
          mask = mask and (0x04000000).inv()
        }

        27 -> {
          // signal_category_label
          signal_category_label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signal_category_label", "signal_category_label", reader)
          mask = mask and (0x08000000).inv()
        }

        28 -> {
          // signal_confidence
          signal_confidence = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signal_confidence", "signal_confidence", reader)
          mask = mask and (0x10000000).inv()
        }

        29 -> {
          // signal_confidence_label
          signal_confidence_label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signal_confidence_label", "signal_confidence_label", reader)
          mask = mask and (0x20000000).inv()
        }

        30 -> {
          // signal_observation
          signal_observation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signal_observation", "signal_observation", reader)
          mask = mask and (0x40000000).inv()
        }

        31 -> {
          // signal_horizon
          signal_horizon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signal_horizon", "signal_horizon", reader)
          // Bit 31 is the sign bit, and 0x7fffffff is the same as (1 shl 31).inv(), so this clears
          // it like the other branches clear theirs.
          mask = mask and 0x7fffffff
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName and then skipValue drop the whole unknown member, so the loop resumes at the
          // next name.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, leaving the reader just past this object for whatever reads
    // next.
    reader.endObject()
    // Zero means all 32 keys were seen, so every non-null variable was assigned and each !! holds.
    // For example, a body with only "id" and "slug" leaves 0xFFFFFFFC and takes the reflective
    // branch.
    if (mask == 0x00000000) {
      // All parameters present, we can use the primary constructor
      return SignalItem(
          id = id!!,
          slug = slug!!,
          title = title!!,
          subheadline = subheadline!!,
          category = category!!,
          category_label = category_label!!,
          location = location!!,
          lga = lga,
          lga_name = lga_name,
          ward = ward,
          ward_name = ward_name,
          verification_status = verification_status!!,
          verification_status_label = verification_status_label!!,
          reporter_credit = reporter_credit!!,
          author_name = author_name,
          image = image,
          content = content!!,
          meta_description = meta_description!!,
          views = views!!,
          read_time = read_time!!,
          published_at = published_at,
          status = status,
          story_id = story_id,
          source_name = source_name!!,
          source_url = source_url!!,
          story_kind = story_kind!!,
          signal_category = signal_category!!,
          signal_category_label = signal_category_label!!,
          signal_confidence = signal_confidence!!,
          signal_confidence_label = signal_confidence_label!!,
          signal_observation = signal_observation!!,
          signal_horizon = signal_horizon!!
      )
    } else {
      // Reflection lookup
      val localConstructor: Constructor<SignalItem> = this.constructorRef ?:
          SignalItem::class.java.getDeclaredConstructor(Int::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, Int::class.javaObjectType, String::class.java,
              Int::class.javaObjectType, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, Int::class.java, Int::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
              ).also { this.constructorRef = it }
      // The lookup above lists the 32 parameter types, then the primitive int mask, then the
      // marker class, and it must match the class's parameters exactly or getDeclaredConstructor
      // throws NoSuchMethodException. The arguments follow that same order. Set bits in the mask
      // tell the constructor which parameters to take from defaults, and null fills the marker
      // slot.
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
          signal_category,
          signal_category_label,
          signal_confidence,
          signal_confidence_label,
          signal_observation,
          signal_horizon,
          mask,
          null
      )
    }
  }

  /**
   * Writes every property in table order, nullable ones included; whether a null value emits its
   * key depends on the writer's serializeNulls setting. A null item throws unless the adapter is
   * wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: SignalItem?) {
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
    writer.name("signal_category")
    stringAdapter.toJson(writer, value_.signal_category)
    writer.name("signal_category_label")
    stringAdapter.toJson(writer, value_.signal_category_label)
    writer.name("signal_confidence")
    stringAdapter.toJson(writer, value_.signal_confidence)
    writer.name("signal_confidence_label")
    stringAdapter.toJson(writer, value_.signal_confidence_label)
    writer.name("signal_observation")
    stringAdapter.toJson(writer, value_.signal_observation)
    writer.name("signal_horizon")
    stringAdapter.toJson(writer, value_.signal_horizon)
    // Closes the object opened above, so the output is one complete JSON object per call.
    writer.endObject()
  }
}
