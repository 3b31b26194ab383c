/*
 * Converts ProjectDetail values to and from JSON objects with 33 snake_case keys, using Moshi
 * adapters fetched once in the constructor for ints, strings, nullable values and three nested
 * lists. fromJson reads keys in any order into local variables, rejects JSON null for non-nullable
 * properties, and records each key it sees by clearing one bit in two int masks. When every key
 * appeared it calls the ProjectDetail constructor directly; otherwise it hands the masks to a
 * defaults constructor found by reflection and cached in a volatile field. toJson writes every
 * property back in one fixed key order.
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
 * JSON Serialization for [ProjectDetail].
 */
class ProjectDetailJsonAdapter(moshi: Moshi) : JsonAdapter<ProjectDetail>() {
  /**
   * Each name's position here is the number selectName returns, and the when branches in fromJson
   * match on that number, so a name added or moved here needs a matching branch and mask bit; the
   * 33 names take indexes 0 to 32.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "project_code",
      "title", "description", "sector", "sector_label", "category", "category_label",
      "institution", "institution_name", "lga", "lga_name", "ward", "ward_name", "district",
      "district_name", "community", "community_name", "location_label", "contractor_name",
      "contract_amount", "contract_amount_display", "award_date", "commencement_date",
      "expected_completion_date", "status", "status_label", "source_url", "stories", "created_at",
      "updated_at", "milestones", "evidence")

  /**
   * The last argument only labels the requested adapter in Moshi's error messages; this int
   * adapter serves id alone.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "id")

  /**
   * One non-null string adapter is shared by every required string property, and fromJson checks
   * each result for null itself.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "project_code")

  /**
   * Int::class.javaObjectType asks for the boxed Integer type, so a JSON null can come back as
   * null for the five optional numeric references.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "institution")

  /**
   * Used for every optional string property; a JSON null is stored as null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "institution_name")

  /**
   * Types.newParameterizedType builds List<LinkedStory> so Moshi can find an adapter for the
   * element type; the milestones and evidence adapters below are built the same way, and fromJson
   * rejects a JSON null for any of the three lists.
   */
  private val listOfLinkedStoryAdapter: JsonAdapter<List<LinkedStory>> =
      moshi.adapter<List<LinkedStory>>(Types.newParameterizedType(List::class.java,
      LinkedStory::class.java), emptySet(), "stories")

  private val listOfProjectMilestoneAdapter: JsonAdapter<List<ProjectMilestone>> =
      moshi.adapter<List<ProjectMilestone>>(Types.newParameterizedType(List::class.java,
      ProjectMilestone::class.java), emptySet(), "milestones")

  private val listOfProjectEvidenceItemAdapter: JsonAdapter<List<ProjectEvidenceItem>> =
      moshi.adapter<List<ProjectEvidenceItem>>(Types.newParameterizedType(List::class.java,
      ProjectEvidenceItem::class.java), emptySet(), "evidence")

  @Volatile
  private var constructorRef: Constructor<ProjectDetail>? = null

  /**
   * 35 is only the starting capacity of the StringBuilder.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ProjectDetail").append(')') }

  public override fun fromJson(reader: JsonReader): ProjectDetail {
    // id starts at 0 instead of null because the reflective path passes it to a primitive int
    // parameter, where null can't be unboxed; a missing id leaves this 0 in place with its mask
    // bit still set.
    var id: Int? = 0
    var projectCode: String? = null
    var title: String? = null
    var description: String? = null
    var sector: String? = null
    var sectorLabel: String? = null
    var category: String? = null
    var categoryLabel: String? = null
    var institution: Int? = null
    var institutionName: String? = null
    var lga: Int? = null
    var lgaName: String? = null
    var ward: Int? = null
    var wardName: String? = null
    var district: Int? = null
    var districtName: String? = null
    var community: Int? = null
    var communityName: String? = null
    var locationLabel: String? = null
    var contractorName: String? = null
    var contractAmount: String? = null
    var contractAmountDisplay: String? = null
    var awardDate: String? = null
    var commencementDate: String? = null
    var expectedCompletionDate: String? = null
    var status: String? = null
    var statusLabel: String? = null
    var sourceUrl: String? = null
    var stories: List<LinkedStory>? = null
    var createdAt: String? = null
    var updatedAt: String? = null
    var milestones: List<ProjectMilestone>? = null
    var evidence: List<ProjectEvidenceItem>? = null
    // mask0 starts as -1, all 32 bits set, with bit n standing for options index n from 0 to 31;
    // reading a key clears its bit, so a bit still set marks a key absent from the JSON. Example:
    // every key but created_at present leaves mask0 = 0x20000000.
    var mask0 = -1
    // mask1 holds only bit 0, for evidence at index 32; its other 31 bits are never cleared and
    // stay 1.
    var mask1 = -1

    // The next token has to be a JSON object; anything else makes beginObject throw.
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key occurs twice, the later value overwrites the earlier one and clearing its bit
      // again changes nothing.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects and arrays included, so the reader
          // stays aligned on the next name.
          reader.skipValue()
        }
        0 -> {
          // For a required property, a JSON null makes fromJson throw the exception built by
          // Util.unexpectedNull, which names the property, the JSON key and the reader's path, so
          // null never reaches the constructor.
          id = intAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
          // The bit number equals the options index: 0x00000001 is bit 0 for id, and inv() turns
          // it into a mask with only that bit clear.
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          projectCode = stringAdapter.fromJson(reader)
          if (projectCode == null) {
            throw Util.unexpectedNull("project_code", "project_code", reader)
          }
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          title = stringAdapter.fromJson(reader)
          if (title == null) {
            throw Util.unexpectedNull("title", "title", reader)
          }
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          description = stringAdapter.fromJson(reader)
          if (description == null) {
            throw Util.unexpectedNull("description", "description", reader)
          }
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          sector = stringAdapter.fromJson(reader)
          if (sector == null) {
            throw Util.unexpectedNull("sector", "sector", reader)
          }
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          sectorLabel = stringAdapter.fromJson(reader)
          if (sectorLabel == null) {
            throw Util.unexpectedNull("sector_label", "sector_label", reader)
          }
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          category = stringAdapter.fromJson(reader)
          if (category == null) {
            throw Util.unexpectedNull("category", "category", reader)
          }
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          categoryLabel = stringAdapter.fromJson(reader)
          if (categoryLabel == null) {
            throw Util.unexpectedNull("category_label", "category_label", reader)
          }
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          // Optional properties have no null check: a JSON null is stored and the bit is still
          // cleared, so an explicit null counts as present, unlike a missing key.
          institution = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000100.inv()
        }
        9 -> {
          institutionName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000200.inv()
        }
        10 -> {
          lga = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000400.inv()
        }
        11 -> {
          lgaName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000800.inv()
        }
        12 -> {
          ward = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00001000.inv()
        }
        13 -> {
          wardName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00002000.inv()
        }
        14 -> {
          district = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00004000.inv()
        }
        15 -> {
          districtName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00008000.inv()
        }
        16 -> {
          community = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00010000.inv()
        }
        17 -> {
          communityName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00020000.inv()
        }
        18 -> {
          locationLabel = stringAdapter.fromJson(reader)
          if (locationLabel == null) {
            throw Util.unexpectedNull("location_label", "location_label", reader)
          }
          mask0 = mask0 and 0x00040000.inv()
        }
        19 -> {
          contractorName = stringAdapter.fromJson(reader)
          if (contractorName == null) {
            throw Util.unexpectedNull("contractor_name", "contractor_name", reader)
          }
          mask0 = mask0 and 0x00080000.inv()
        }
        20 -> {
          // contract_amount is optional while contract_amount_display below is required, so only
          // the latter throws on null.
          contractAmount = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00100000.inv()
        }
        21 -> {
          contractAmountDisplay = stringAdapter.fromJson(reader)
          if (contractAmountDisplay == null) {
            throw Util.unexpectedNull("contract_amount_display", "contract_amount_display", reader)
          }
          mask0 = mask0 and 0x00200000.inv()
        }
        22 -> {
          awardDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00400000.inv()
        }
        23 -> {
          commencementDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00800000.inv()
        }
        24 -> {
          expectedCompletionDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x01000000.inv()
        }
        25 -> {
          status = stringAdapter.fromJson(reader)
          if (status == null) {
            throw Util.unexpectedNull("status", "status", reader)
          }
          mask0 = mask0 and 0x02000000.inv()
        }
        26 -> {
          statusLabel = stringAdapter.fromJson(reader)
          if (statusLabel == null) {
            throw Util.unexpectedNull("status_label", "status_label", reader)
          }
          mask0 = mask0 and 0x04000000.inv()
        }
        27 -> {
          sourceUrl = stringAdapter.fromJson(reader)
          if (sourceUrl == null) {
            throw Util.unexpectedNull("source_url", "source_url", reader)
          }
          mask0 = mask0 and 0x08000000.inv()
        }
        28 -> {
          stories = listOfLinkedStoryAdapter.fromJson(reader)
          if (stories == null) {
            throw Util.unexpectedNull("stories", "stories", reader)
          }
          mask0 = mask0 and 0x10000000.inv()
        }
        29 -> {
          createdAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20000000.inv()
        }
        30 -> {
          updatedAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40000000.inv()
        }
        31 -> {
          milestones = listOfProjectMilestoneAdapter.fromJson(reader)
          if (milestones == null) {
            throw Util.unexpectedNull("milestones", "milestones", reader)
          }
          // Bit 31 is cleared with 0x7fffffff written out, because the literal 0x80000000 doesn't
          // fit in an Int and Kotlin would type it as a Long.
          mask0 = mask0 and 0x7fffffff
        }
        32 -> {
          evidence = listOfProjectEvidenceItemAdapter.fromJson(reader)
          if (evidence == null) {
            throw Util.unexpectedNull("evidence", "evidence", reader)
          }
          // 0xfffffffe is a Long literal in Kotlin; toInt() gives -2, every bit set except bit 0,
          // so this clears the evidence bit.
          mask1 = mask1 and 0xfffffffe.toInt()
        }
        else -> {
        }
      }
    }
    // endObject consumes the closing brace before construction, leaving the reader just after this
    // object for its caller.
    reader.endObject()
    // mask0 == 0 means all keys 0 to 31 appeared and mask1 == -2 means evidence did too. Then each
    // !! holds, since every required variable was assigned and would have thrown on null, and the
    // plain constructor runs without reflection. Any missing key, such as created_at leaving mask0
    // = 0x20000000, sends control to the reflective path.
    if (mask0 == 0 && mask1 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ProjectDetail(
          id = id!!,
          project_code = projectCode!!,
          title = title!!,
          description = description!!,
          sector = sector!!,
          sector_label = sectorLabel!!,
          category = category!!,
          category_label = categoryLabel!!,
          institution = institution,
          institution_name = institutionName,
          lga = lga,
          lga_name = lgaName,
          ward = ward,
          ward_name = wardName,
          district = district,
          district_name = districtName,
          community = community,
          community_name = communityName,
          location_label = locationLabel!!,
          contractor_name = contractorName!!,
          contract_amount = contractAmount,
          contract_amount_display = contractAmountDisplay!!,
          award_date = awardDate,
          commencement_date = commencementDate,
          expected_completion_date = expectedCompletionDate,
          status = status!!,
          status_label = statusLabel!!,
          source_url = sourceUrl!!,
          stories = stories!!,
          created_at = createdAt,
          updated_at = updatedAt,
          milestones = milestones!!,
          evidence = evidence!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ProjectDetail> = this.constructorRef ?:
          ProjectDetail::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
          String::class.java, Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,
          String::class.java, Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, List::class.java,
          String::class.java, String::class.java, List::class.java, List::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the parameter types in the lookup above: the 33 values in declaration
      // order, then mask0, mask1 and null for the Util.DEFAULT_CONSTRUCTOR_MARKER slot. A set bit
      // tells this constructor to fill that position with its default, so the null or 0 left in a
      // missing variable is passed only as a placeholder. Adding a property means changing the
      // lookup types, this argument list and the masks together.
      return localConstructor.newInstance(
          id,
          projectCode,
          title,
          description,
          sector,
          sectorLabel,
          category,
          categoryLabel,
          institution,
          institutionName,
          lga,
          lgaName,
          ward,
          wardName,
          district,
          districtName,
          community,
          communityName,
          locationLabel,
          contractorName,
          contractAmount,
          contractAmountDisplay,
          awardDate,
          commencementDate,
          expectedCompletionDate,
          status,
          statusLabel,
          sourceUrl,
          stories,
          createdAt,
          updatedAt,
          milestones,
          evidence,
          mask0,
          mask1,
          null
      )
    }
  }

  /**
   * The message points to nullSafe(), Moshi's wrapper that writes a JSON null rather than calling
   * this method with null.
   */
  public override fun toJson(writer: JsonWriter, value_: ProjectDetail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // All 33 keys are written in the same order as options, whichever keys were present when the
    // value was read.
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)

    writer.name("project_code")
    stringAdapter.toJson(writer, value_.project_code)

    writer.name("title")
    stringAdapter.toJson(writer, value_.title)

    writer.name("description")
    stringAdapter.toJson(writer, value_.description)

    writer.name("sector")
    stringAdapter.toJson(writer, value_.sector)

    writer.name("sector_label")
    stringAdapter.toJson(writer, value_.sector_label)

    writer.name("category")
    stringAdapter.toJson(writer, value_.category)

    writer.name("category_label")
    stringAdapter.toJson(writer, value_.category_label)

    // Null properties go through the nullable adapters, which write a JSON null; when the writer's
    // serializeNulls setting is off, as it is by default in Moshi, the writer drops such a key
    // with its value.
    writer.name("institution")
    nullableIntAdapter.toJson(writer, value_.institution)

    writer.name("institution_name")
    nullableStringAdapter.toJson(writer, value_.institution_name)

    writer.name("lga")
    nullableIntAdapter.toJson(writer, value_.lga)

    writer.name("lga_name")
    nullableStringAdapter.toJson(writer, value_.lga_name)

    writer.name("ward")
    nullableIntAdapter.toJson(writer, value_.ward)

    writer.name("ward_name")
    nullableStringAdapter.toJson(writer, value_.ward_name)

    writer.name("district")
    nullableIntAdapter.toJson(writer, value_.district)

    writer.name("district_name")
    nullableStringAdapter.toJson(writer, value_.district_name)

    writer.name("community")
    nullableIntAdapter.toJson(writer, value_.community)

    writer.name("community_name")
    nullableStringAdapter.toJson(writer, value_.community_name)

    writer.name("location_label")
    stringAdapter.toJson(writer, value_.location_label)

    writer.name("contractor_name")
    stringAdapter.toJson(writer, value_.contractor_name)

    writer.name("contract_amount")
    nullableStringAdapter.toJson(writer, value_.contract_amount)

    writer.name("contract_amount_display")
    stringAdapter.toJson(writer, value_.contract_amount_display)

    writer.name("award_date")
    nullableStringAdapter.toJson(writer, value_.award_date)

    writer.name("commencement_date")
    nullableStringAdapter.toJson(writer, value_.commencement_date)

    writer.name("expected_completion_date")
    nullableStringAdapter.toJson(writer, value_.expected_completion_date)

    writer.name("status")
    stringAdapter.toJson(writer, value_.status)

    writer.name("status_label")
    stringAdapter.toJson(writer, value_.status_label)

    writer.name("source_url")
    stringAdapter.toJson(writer, value_.source_url)

    // Each list is written whole through its element adapter, and an empty list comes out as [].
    writer.name("stories")
    listOfLinkedStoryAdapter.toJson(writer, value_.stories)

    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value_.created_at)

    writer.name("updated_at")
    nullableStringAdapter.toJson(writer, value_.updated_at)

    writer.name("milestones")
    listOfProjectMilestoneAdapter.toJson(writer, value_.milestones)

    writer.name("evidence")
    listOfProjectEvidenceItemAdapter.toJson(writer, value_.evidence)

    writer.endObject()
  }
}
