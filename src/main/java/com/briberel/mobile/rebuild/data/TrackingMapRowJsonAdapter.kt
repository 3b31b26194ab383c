/*
 * Converts TrackingMapRow to and from a JSON object with nineteen snake_case keys, passing each
 * value to an Int, String, nullable Int or nullable TrackingGeometry adapter taken from the Moshi
 * instance at construction. fromJson walks the object once, keeps each value it meets and clears
 * one bit of a mask per key. It then calls the constructor directly when every key appeared, or
 * calls the Kotlin defaults constructor through reflection so absent keys take their declared
 * defaults. toJson writes every property back in one fixed key order. The option indices, mask
 * bits and constructor parameter order must stay aligned.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The cached constructor is the only mutable field, so one instance serves repeated reads and
 * writes.
 */
class TrackingMapRowJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TrackingMapRow>() {
  /**
   * A key's position here is the index selectName returns, the when branch that handles it, the
   * mask bit it clears and its constructor parameter slot, so inserting a key means shifting all
   * four together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lga", "name",
      "slug", "zone", "zone_name", "tracked", "in_progress", "delayed", "verified",
      "pj_tracked", "pj_delayed_stalled", "pj_reported_abandoned",
      "pj_verified_abandoned", "pj_completed", "ward_count", "district_count",
      "community_count", "geometry", "fill")

  /**
   * Shared by the thirteen non-null integer keys, from lga through community_count.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "lga")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * The boxed Integer type lets a JSON null for zone come back as Kotlin null instead of failing
   * the read.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "zone")

  private val nullableTrackingGeometryAdapter: JsonAdapter<TrackingGeometry?> =
      moshi.adapter(TrackingGeometry::class.java, emptySet(), "geometry")

  @Volatile
  private var constructorRef: Constructor<TrackingMapRow>? = null

  /**
   * A capacity of 36 matches the length of the fixed text built here.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("TrackingMapRow").append(')') }

  override fun fromJson(reader: JsonReader): TrackingMapRow {
    // For a key that never appears, this starting value is still passed to the defaults
    // constructor, but the set mask bit makes the constructor use its declared default instead.
    var lga: Int? = 0
    var name: String? = null
    var slug: String? = null
    var zone: Int? = null
    var zoneName: String? = null
    var tracked: Int? = 0
    var inProgress: Int? = 0
    var delayed: Int? = 0
    var verified: Int? = 0
    var pjTracked: Int? = 0
    var pjDelayedStalled: Int? = 0
    var pjReportedAbandoned: Int? = 0
    var pjVerifiedAbandoned: Int? = 0
    var pjCompleted: Int? = 0
    var wardCount: Int? = 0
    var districtCount: Int? = 0
    var communityCount: Int? = 0
    var geometry: TrackingGeometry? = null
    var fill: String? = null
    // -1 has all 32 bits set; reading key i clears bit i (bit 0 for lga through bit 18 for fill),
    // so a bit still set means that key was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Matches the next name against the prepared options and returns its index, or -1 for a name
      // not in the list.
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for a non-null field fails here with a data exception that names the key
          // and reader path, instead of being stored.
          lga = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lga", "lga", reader)
          // A repeated key overwrites the earlier value, and clearing a bit that is already clear
          // changes nothing.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug", "slug",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // An explicit null still clears bit 3, so it overrides any default for zone rather than
          // falling back to it.
          zone = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          zoneName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zone_name",
              "zone_name", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          tracked = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tracked", "tracked",
              reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          inProgress = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("in_progress",
              "in_progress", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          delayed = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("delayed", "delayed",
              reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          verified = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("verified",
              "verified", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          pjTracked = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pj_tracked",
              "pj_tracked", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          pjDelayedStalled = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "pj_delayed_stalled", "pj_delayed_stalled", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          pjReportedAbandoned = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "pj_reported_abandoned", "pj_reported_abandoned", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          pjVerifiedAbandoned = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "pj_verified_abandoned", "pj_verified_abandoned", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          pjCompleted = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pj_completed",
              "pj_completed", reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          wardCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ward_count",
              "ward_count", reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          districtCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("district_count",
              "district_count", reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          communityCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "community_count", "community_count", reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          // As with zone, an explicit null clears bit 17 and is kept as null.
          geometry = nullableTrackingGeometryAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          fill = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fill", "fill", reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested object or array, so an unknown structured value
          // leaves the reader at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfff80000 leaves only bits 19 to 31 set, so equality means bits 0 to 18 were all cleared
    // and all nineteen keys were read. For example, if only lga and name appear the mask is
    // 0xfffffffc and the reflective path runs.
    if (mask0 == 0xfff80000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TrackingMapRow(
          lga = lga!!,
          name = name!!,
          slug = slug!!,
          zone = zone,
          zone_name = zoneName!!,
          tracked = tracked!!,
          in_progress = inProgress!!,
          delayed = delayed!!,
          verified = verified!!,
          pj_tracked = pjTracked!!,
          pj_delayed_stalled = pjDelayedStalled!!,
          pj_reported_abandoned = pjReportedAbandoned!!,
          pj_verified_abandoned = pjVerifiedAbandoned!!,
          pj_completed = pjCompleted!!,
          ward_count = wardCount!!,
          district_count = districtCount!!,
          community_count = communityCount!!,
          geometry = geometry,
          fill = fill!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TrackingMapRow> =
          this.constructorRef ?:
          TrackingMapRow::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, Int::class.javaObjectType,
          String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          TrackingGeometry::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the declared parameter order, then the mask, then null for the marker.
      // The parameter-type list in the lookup above must match that order exactly. For each
      // parameter whose bit is still set, the constructor takes the declared default rather than
      // the value passed.
      return localConstructor.newInstance(
          lga,
          name,
          slug,
          zone,
          zoneName,
          tracked,
          inProgress,
          delayed,
          verified,
          pjTracked,
          pjDelayedStalled,
          pjReportedAbandoned,
          pjVerifiedAbandoned,
          pjCompleted,
          wardCount,
          districtCount,
          communityCount,
          geometry,
          fill,
          mask0,
          null
      )
    }
  }

  /**
   * Rejects null rather than writing JSON null; wrapping the adapter with nullSafe() handles null
   * before this method is reached.
   */
  override fun toJson(writer: JsonWriter, value_: TrackingMapRow?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys go out in the same order as options, and zone and geometry are written even when null,
    // through their nullable adapters.
    writer.beginObject()
    writer.name("lga")
    intAdapter.toJson(writer, value_.lga)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("slug")
    stringAdapter.toJson(writer, value_.slug)
    writer.name("zone")
    nullableIntAdapter.toJson(writer, value_.zone)
    writer.name("zone_name")
    stringAdapter.toJson(writer, value_.zone_name)
    writer.name("tracked")
    intAdapter.toJson(writer, value_.tracked)
    writer.name("in_progress")
    intAdapter.toJson(writer, value_.in_progress)
    writer.name("delayed")
    intAdapter.toJson(writer, value_.delayed)
    writer.name("verified")
    intAdapter.toJson(writer, value_.verified)
    writer.name("pj_tracked")
    intAdapter.toJson(writer, value_.pj_tracked)
    writer.name("pj_delayed_stalled")
    intAdapter.toJson(writer, value_.pj_delayed_stalled)
    writer.name("pj_reported_abandoned")
    intAdapter.toJson(writer, value_.pj_reported_abandoned)
    writer.name("pj_verified_abandoned")
    intAdapter.toJson(writer, value_.pj_verified_abandoned)
    writer.name("pj_completed")
    intAdapter.toJson(writer, value_.pj_completed)
    writer.name("ward_count")
    intAdapter.toJson(writer, value_.ward_count)
    writer.name("district_count")
    intAdapter.toJson(writer, value_.district_count)
    writer.name("community_count")
    intAdapter.toJson(writer, value_.community_count)
    writer.name("geometry")
    nullableTrackingGeometryAdapter.toJson(writer, value_.geometry)
    writer.name("fill")
    stringAdapter.toJson(writer, value_.fill)
    writer.endObject()
  }
}
