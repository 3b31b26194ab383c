/*
 * Converts IntelSourceSaveRequest to and from JSON with Moshi. fromJson matches each name against
 * options and reads it with a per-type adapter. It rejects JSON nulls for non-null fields and
 * records in a bit mask which defaulted fields were seen. If all ten defaulted fields appeared, it
 * calls the primary constructor; otherwise it calls Kotlin's synthetic defaults constructor, which
 * is looked up once and cached in constructorRef. toJson writes all twelve fields back out in
 * declaration order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class IntelSourceSaveRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<IntelSourceSaveRequest>() {
  /**
   * Positions here must match the when branches in fromJson: index 0 is id and index 11 is
   * home_lga, so reordering either side breaks the mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "kind", "url",
      "feed", "allowed_hosts", "keywords", "max_items", "enabled", "connector_kind",
      "poll_interval_minutes", "home_lga")

  /**
   * One adapter per Kotlin type is shared by every field of that type; the last argument only
   * names the field in error messages.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "max_items")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "enabled")

  /**
   * Holds the defaults constructor once reflection finds it; volatile so one thread's lookup is
   * seen by others, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<IntelSourceSaveRequest>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("IntelSourceSaveRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): IntelSourceSaveRequest {
    var id: Int? = null
    var name: String? = null
    var kind: String? = null
    var url: String? = null
    var feed: String? = null
    var allowedHosts: String? = null
    var keywords: String? = null
    // For an absent max_items, enabled or poll_interval_minutes, these initial values reach the
    // constructor, but their set mask bits make it apply the declared defaults 5, true and 30.
    var maxItems: Int? = 0
    var enabled: Boolean? = false
    var connectorKind: String? = null
    var pollIntervalMinutes: Int? = 0
    var homeLga: Int? = null
    // All bits start set, and reading a defaulted field clears bit n for options index n; name and
    // url, bits 1 and 3, are never cleared because they have no default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null is accepted here and still clears bit 0, giving null just as the
          // default would.
          id = nullableIntAdapter.fromJson(reader)
          mask = mask and (1.inv())
        }
        1 -> {
          name = stringAdapter.fromJson(reader)
          // A JSON null for a non-null property throws at once; a missing property is only
          // detected after the object ends.
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
        }
        2 -> {
          kind = stringAdapter.fromJson(reader)
          if (kind == null) {
            throw Util.unexpectedNull("kind", "kind", reader)
          }
          mask = mask and (4.inv())
        }
        3 -> {
          url = stringAdapter.fromJson(reader)
          if (url == null) {
            throw Util.unexpectedNull("url", "url", reader)
          }
        }
        4 -> {
          feed = stringAdapter.fromJson(reader)
          if (feed == null) {
            throw Util.unexpectedNull("feed", "feed", reader)
          }
          mask = mask and (16.inv())
        }
        5 -> {
          allowedHosts = stringAdapter.fromJson(reader)
          if (allowedHosts == null) {
            throw Util.unexpectedNull("allowed_hosts", "allowed_hosts", reader)
          }
          mask = mask and (32.inv())
        }
        6 -> {
          keywords = stringAdapter.fromJson(reader)
          if (keywords == null) {
            throw Util.unexpectedNull("keywords", "keywords", reader)
          }
          mask = mask and (64.inv())
        }
        7 -> {
          maxItems = intAdapter.fromJson(reader)
          if (maxItems == null) {
            throw Util.unexpectedNull("max_items", "max_items", reader)
          }
          mask = mask and (128.inv())
        }
        8 -> {
          enabled = booleanAdapter.fromJson(reader)
          if (enabled == null) {
            throw Util.unexpectedNull("enabled", "enabled", reader)
          }
          mask = mask and (256.inv())
        }
        9 -> {
          connectorKind = stringAdapter.fromJson(reader)
          if (connectorKind == null) {
            throw Util.unexpectedNull("connector_kind", "connector_kind", reader)
          }
          mask = mask and (512.inv())
        }
        10 -> {
          pollIntervalMinutes = intAdapter.fromJson(reader)
          if (pollIntervalMinutes == null) {
            throw Util.unexpectedNull("poll_interval_minutes", "poll_interval_minutes", reader)
          }
          mask = mask and (1024.inv())
        }
        11 -> {
          homeLga = nullableIntAdapter.fromJson(reader)
          mask = mask and (2048.inv())
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // Among the low twelve bits, 0xFFFFF00A has only bits 1 and 3 set, so it matches exactly when
    // all ten defaulted fields appeared. Example: a body without kind leaves bit 2 set, the mask
    // is 0xFFFFF00E, and the reflective path runs.
    if (mask == 0xFFFFF00A.toInt()) {
      // Every defaulted parameter was read, so the primary constructor can be called directly
      return IntelSourceSaveRequest(
          id = id,
          name = name ?: throw Util.missingProperty("name", "name", reader),
          kind = kind!!,
          url = url ?: throw Util.missingProperty("url", "url", reader),
          feed = feed!!,
          allowed_hosts = allowedHosts!!,
          keywords = keywords!!,
          max_items = maxItems!!,
          enabled = enabled!!,
          connector_kind = connectorKind!!,
          poll_interval_minutes = pollIntervalMinutes!!,
          home_lga = homeLga,
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<IntelSourceSaveRequest> =
        this.constructorRef ?: IntelSourceSaveRequest::class.java.getDeclaredConstructor(Int::class.javaObjectType,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, Int::class.java, Boolean::class.java,
        String::class.java, Int::class.java, Int::class.javaObjectType, Int::class.java,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Caching here means later partial bodies skip the reflective lookup.
        this.constructorRef = it
      }
    // Arguments follow the looked-up signature: the twelve values, then the mask telling the
    // constructor which ones to replace with defaults, then null for the marker; name and url
    // still throw if missing.
    return localConstructor.newInstance(
        id,
        name ?: throw Util.missingProperty("name", "name", reader),
        kind,
        url ?: throw Util.missingProperty("url", "url", reader),
        feed,
        allowedHosts,
        keywords,
        maxItems,
        enabled,
        connectorKind,
        pollIntervalMinutes,
        homeLga,
        mask,
        null
    )
  }

  /**
   * Passes every property to its adapter in a fixed order, with null id and home_lga included; a
   * null request throws unless the adapter is wrapped with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: IntelSourceSaveRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("kind")
    stringAdapter.toJson(writer, value_.kind)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("feed")
    stringAdapter.toJson(writer, value_.feed)
    writer.name("allowed_hosts")
    stringAdapter.toJson(writer, value_.allowed_hosts)
    writer.name("keywords")
    stringAdapter.toJson(writer, value_.keywords)
    writer.name("max_items")
    intAdapter.toJson(writer, value_.max_items)
    writer.name("enabled")
    booleanAdapter.toJson(writer, value_.enabled)
    writer.name("connector_kind")
    stringAdapter.toJson(writer, value_.connector_kind)
    writer.name("poll_interval_minutes")
    intAdapter.toJson(writer, value_.poll_interval_minutes)
    writer.name("home_lga")
    nullableIntAdapter.toJson(writer, value_.home_lga)
    writer.endObject()
  }
}
