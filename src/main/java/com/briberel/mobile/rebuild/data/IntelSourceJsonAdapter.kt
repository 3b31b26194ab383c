/*
 * Converts IntelSource objects to and from JSON objects with Moshi, using per-type adapters
 * obtained once in the constructor. fromJson matches each key against the fixed options table by
 * index and keeps the decoded value in a local variable. It also clears one bit per key seen in a
 * 21-bit mask. When every key was seen it calls the ordinary constructor. Otherwise it passes the
 * values plus the mask to Kotlin's defaults constructor, which is looked up reflectively and
 * cached in constructorRef. toJson writes all 21 keys back in the same order as the options table.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class IntelSourceJsonAdapter(moshi: Moshi) : JsonAdapter<IntelSource>() {
  /**
   * The position of each name is the index selectName returns in fromJson, and bit N of the mask
   * belongs to name N, so reordering entries means renumbering the when branches and the bit
   * shifts to match.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "name", "kind", "kind_label", "url", "feed", "connector_kind",
      "connector_kind_label", "poll_interval_minutes", "keywords", "allowed_hosts", "max_items",
      "enabled", "home_lga", "home_lga_name", "last_success_at", "last_error",
      "consecutive_failures", "health_state", "health", "created_at")

  /**
   * The last argument only names the field for Moshi's reporting; this one Int adapter is shared
   * by id, poll_interval_minutes, max_items and consecutive_failures.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "enabled")

  /**
   * Int::class.javaObjectType asks for the boxed Integer type, so a JSON null can decode to null
   * for home_lga instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "home_lga")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "home_lga_name")

  private val nullableSourceHealthDataAdapter: JsonAdapter<SourceHealthData?> =
      moshi.adapter(SourceHealthData::class.java, emptySet(), "health")

  @Volatile
  private var constructorRef: Constructor<IntelSource>? = null

  override fun toString(): String = "GeneratedJsonAdapter(IntelSource)"

  override fun fromJson(reader: JsonReader): IntelSource {
    // The 0, false and null starting values only fill arguments whose keys never appeared; with
    // their mask bit still set, the defaults constructor substitutes the declared default for
    // them.
    var id: Int? = 0
    var name: String? = null
    var kind: String? = null
    var kindLabel: String? = null
    var url: String? = null
    var feed: String? = null
    var connectorKind: String? = null
    var connectorKindLabel: String? = null
    var pollIntervalMinutes: Int? = 0
    var keywords: String? = null
    var allowedHosts: String? = null
    var maxItems: Int? = 0
    var enabled: Boolean? = false
    // Each bit still set marks a property that was absent from the JSON.
    var mask0 = -1
    var homeLga: Int? = null
    var homeLgaName: String? = null
    var lastSuccessAt: String? = null
    var lastError: String? = null
    var consecutiveFailures: Int? = 0
    var healthState: String? = null
    var health: SourceHealthData? = null
    var createdAt: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a key not listed; a key repeated
      // in the JSON is read again and its later value wins, with its bit already clear.
      when (reader.selectName(options)) {
        0 -> {
          // Non-null properties reject a JSON null by throwing the exception built by
          // Util.unexpectedNull, which names the property, the JSON key and the reader's current
          // path.
          id = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          kind = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("kind", "kind", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          kindLabel = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("kind_label", "kind_label", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          url = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("url", "url", reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          feed = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("feed", "feed", reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          connectorKind = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("connector_kind", "connector_kind", reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          connectorKindLabel = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("connector_kind_label", "connector_kind_label", reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          pollIntervalMinutes = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("poll_interval_minutes", "poll_interval_minutes", reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          keywords = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("keywords", "keywords", reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          allowedHosts = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("allowed_hosts", "allowed_hosts", reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          maxItems = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("max_items", "max_items", reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          enabled = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("enabled", "enabled", reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          // home_lga, home_lga_name, last_success_at, health and created_at use nullable adapters,
          // so an explicit JSON null is stored as null and still counts as present by clearing its
          // bit.
          homeLga = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
          homeLgaName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
        15 -> {
          lastSuccessAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 15).inv()
        }
        16 -> {
          // Unlike last_success_at, last_error goes through the non-null string adapter, so a JSON
          // null here throws rather than being stored.
          lastError = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("last_error", "last_error", reader)
          mask0 = mask0 and (1 shl 16).inv()
        }
        17 -> {
          consecutiveFailures = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("consecutive_failures", "consecutive_failures", reader)
          mask0 = mask0 and (1 shl 17).inv()
        }
        18 -> {
          healthState = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("health_state", "health_state", reader)
          mask0 = mask0 and (1 shl 18).inv()
        }
        19 -> {
          health = nullableSourceHealthDataAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 19).inv()
        }
        20 -> {
          createdAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 20).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffe00000 has bits 0 to 20 clear and bits 21 to 31 set, the value left when all 21 keys
    // were read, which is also why the !! below cannot meet null: a cleared bit means the key was
    // read and a null would have thrown. If only health was missing, bit 19 survives, mask0 equals
    // 0xffe80000 and the reflective branch runs.
    if (mask0 == (0xffe00000).toInt()) {
      // All parameters are present
      return IntelSource(
        id = id!!,
        name = name!!,
        kind = kind!!,
        kind_label = kindLabel!!,
        url = url!!,
        feed = feed!!,
        connector_kind = connectorKind!!,
        connector_kind_label = connectorKindLabel!!,
        poll_interval_minutes = pollIntervalMinutes!!,
        keywords = keywords!!,
        allowed_hosts = allowedHosts!!,
        max_items = maxItems!!,
        enabled = enabled!!,
        home_lga = homeLga,
        home_lga_name = homeLgaName,
        last_success_at = lastSuccessAt,
        last_error = lastError!!,
        consecutive_failures = consecutiveFailures!!,
        health_state = healthState!!,
        health = health,
        created_at = createdAt
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = this.constructorRef ?: IntelSource::class.java.getDeclaredConstructor(
          Int::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          Int::class.javaObjectType,
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          String::class.java,
          SourceHealthData::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the declared parameter order, then the mask telling the constructor which
      // parameters to replace with defaults, then null for the marker parameter; primitive values
      // are boxed for newInstance and unboxed by reflection.
      return localConstructor.newInstance(
          id,
          name,
          kind,
          kindLabel,
          url,
          feed,
          connectorKind,
          connectorKindLabel,
          pollIntervalMinutes,
          keywords,
          allowedHosts,
          maxItems,
          enabled,
          homeLga,
          homeLgaName,
          lastSuccessAt,
          lastError,
          consecutiveFailures,
          healthState,
          health,
          createdAt,
          mask0,
          null
      )
    }
  }

  /**
   * A null value is rejected rather than written as JSON null; wrapping this adapter with
   * nullSafe() handles nulls before this method is reached.
   */
  override fun toJson(writer: JsonWriter, value_: IntelSource?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written in options order; nullable ones go through nullable adapters, so a
    // null home_lga or health is written as JSON null unless the writer drops nulls, and reading
    // such output back then takes the reflective path.
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("kind")
    stringAdapter.toJson(writer, value_.kind)
    writer.name("kind_label")
    stringAdapter.toJson(writer, value_.kind_label)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("feed")
    stringAdapter.toJson(writer, value_.feed)
    writer.name("connector_kind")
    stringAdapter.toJson(writer, value_.connector_kind)
    writer.name("connector_kind_label")
    stringAdapter.toJson(writer, value_.connector_kind_label)
    writer.name("poll_interval_minutes")
    intAdapter.toJson(writer, value_.poll_interval_minutes)
    writer.name("keywords")
    stringAdapter.toJson(writer, value_.keywords)
    writer.name("allowed_hosts")
    stringAdapter.toJson(writer, value_.allowed_hosts)
    writer.name("max_items")
    intAdapter.toJson(writer, value_.max_items)
    writer.name("enabled")
    booleanAdapter.toJson(writer, value_.enabled)
    writer.name("home_lga")
    nullableIntAdapter.toJson(writer, value_.home_lga)
    writer.name("home_lga_name")
    nullableStringAdapter.toJson(writer, value_.home_lga_name)
    writer.name("last_success_at")
    nullableStringAdapter.toJson(writer, value_.last_success_at)
    writer.name("last_error")
    stringAdapter.toJson(writer, value_.last_error)
    writer.name("consecutive_failures")
    intAdapter.toJson(writer, value_.consecutive_failures)
    writer.name("health_state")
    stringAdapter.toJson(writer, value_.health_state)
    writer.name("health")
    nullableSourceHealthDataAdapter.toJson(writer, value_.health)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value_.created_at)
    writer.endObject()
  }
}
