/*
 * Converts IctOverview objects to and from JSON with Moshi, using one delegate adapter per value
 * type obtained from the Moshi instance at construction. fromJson matches each key against a fixed
 * option table, keeps each decoded value in a local and clears one bit of a presence mask per
 * property. toJson writes all seven properties in a fixed order. When every property was present
 * the primary constructor is called directly; otherwise a reflected default-arguments constructor
 * receives the mask so absent properties take their declared defaults, and that constructor is
 * resolved on first need and cached in constructorRef.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IctOverviewJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<IctOverview>() {
  /**
   * Key order fixes the indices selectName returns, 0 for stats through 6 for change_history,
   * matching the branches in fromJson; any other key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("stats",
      "campaign_status_counts", "opportunity_status_counts", "promises_total", "projects_total",
      "assignment", "change_history")

  private val ictStatsAdapter: JsonAdapter<IctStats> = moshi.adapter<IctStats>(IctStats::class.java,
      emptySet(), "stats")

  /**
   * Shared by campaign_status_counts and opportunity_status_counts, since both hold the same list
   * type.
   */
  private val listOfLabelValueAdapter: JsonAdapter<List<LabelValue>> =
      moshi.adapter<List<LabelValue>>(Types.newParameterizedType(List::class.java,
      LabelValue::class.java), emptySet(), "campaign_status_counts")

  /**
   * One Int adapter serves both promises_total and projects_total.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "promises_total")

  /**
   * The only delegate typed nullable; the results of the others are checked for null in fromJson.
   */
  private val nullableIctAssignmentAdapter: JsonAdapter<IctAssignment?> =
      moshi.adapter<IctAssignment?>(IctAssignment::class.java, emptySet(), "assignment")

  private val listOfIctChangeRowAdapter: JsonAdapter<List<IctChangeRow>> =
      moshi.adapter<List<IctChangeRow>>(Types.newParameterizedType(List::class.java,
      IctChangeRow::class.java), emptySet(), "change_history")

  @Volatile
  private var constructorRef: Constructor<IctOverview>? = null

  /**
   * Capacity 33 is the exact length of GeneratedJsonAdapter(IctOverview): 21 + 11 + 1 characters.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("IctOverview").append(')') }

  override fun fromJson(reader: JsonReader): IctOverview {
    var stats: IctStats? = null
    var campaignStatusCounts: List<LabelValue>? = null
    var opportunityStatusCounts: List<LabelValue>? = null
    // The Int totals start at 0 rather than null because they go to primitive int parameters of
    // the reflected constructor, which cannot take null when the key is absent.
    var promisesTotal: Int? = 0
    var projectsTotal: Int? = 0
    var assignment: IctAssignment? = null
    var changeHistory: List<IctChangeRow>? = null
    // Starts with all bits set; bit n is cleared when option n is read, so bits still set among
    // the low seven mark properties missing from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for a non-nullable property throws an exception naming the property and
          // the reader's path; a repeated key simply overwrites the earlier value.
          stats = ictStatsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stats", "stats",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          campaignStatusCounts = listOfLabelValueAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("campaign_status_counts", "campaign_status_counts", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          opportunityStatusCounts = listOfLabelValueAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("opportunity_status_counts", "opportunity_status_counts", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          promisesTotal = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("promises_total",
              "promises_total", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          projectsTotal = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("projects_total",
              "projects_total", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // A JSON null is accepted here and still clears bit 5, so an explicit null replaces any
          // default.
          assignment = nullableIctAssignmentAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          changeHistory = listOfIctChangeRowAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "change_history", "change_history", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown keys are consumed, name then value, so the reader stays aligned on the next
          // key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 has bits 0 through 6 cleared, meaning every property appeared, so no defaults are
    // needed and every non-nullable local was null-checked before these casts.
    if (mask0 == 0xffffff80.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return IctOverview(
        stats = stats as IctStats,
        campaign_status_counts = campaignStatusCounts as List<LabelValue>,
        opportunity_status_counts = opportunityStatusCounts as List<LabelValue>,
        promises_total = promisesTotal as Int,
        projects_total = projectsTotal as Int,
        assignment = assignment,
        change_history = changeHistory as List<IctChangeRow>,
      )
    }
    // Example: with only stats and assignment present, mask0 is 0xffffffde, bits 1-4 and 6 stay
    // set and those five properties take their defaults. The trailing Int and marker parameters
    // match Kotlin's synthetic default-arguments constructor; the lookup is stored in the volatile
    // field after first use.
    val localConstructor: Constructor<IctOverview> = this.constructorRef ?:
        IctOverview::class.java.getDeclaredConstructor(IctStats::class.java, List::class.java,
        List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        IctAssignment::class.java, List::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Arguments follow declaration order, then the mask, then null for the marker parameter.
    return localConstructor.newInstance(
      stats,
      campaignStatusCounts,
      opportunityStatusCounts,
      promisesTotal,
      projectsTotal,
      assignment,
      changeHistory,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: IctOverview?) {
    // Nulls are refused rather than written; callers that need them wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("stats")
    ictStatsAdapter.toJson(writer, value_.stats)
    writer.name("campaign_status_counts")
    listOfLabelValueAdapter.toJson(writer, value_.campaign_status_counts)
    writer.name("opportunity_status_counts")
    listOfLabelValueAdapter.toJson(writer, value_.opportunity_status_counts)
    writer.name("promises_total")
    intAdapter.toJson(writer, value_.promises_total)
    writer.name("projects_total")
    intAdapter.toJson(writer, value_.projects_total)
    // assignment goes through its nullable adapter, so a null value is handed to the writer
    // instead of being rejected.
    writer.name("assignment")
    nullableIctAssignmentAdapter.toJson(writer, value_.assignment)
    writer.name("change_history")
    listOfIctChangeRowAdapter.toJson(writer, value_.change_history)
    writer.endObject()
  }
}
