/*
 * Converts a DeskUnitDetail to and from a JSON object through Moshi, with one delegate adapter per
 * distinct property type, each built once from the Moshi instance passed to the constructor.
 * fromJson matches each JSON name to an index in options, reads the value with the matching
 * delegate, and clears that index's bit in a presence mask. If all 29 properties were seen, the
 * primary constructor is called directly. Otherwise a reflective defaults constructor is looked up
 * once, cached in constructorRef, and receives the mask. toJson writes the same 29 names back in
 * the same order.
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
 * The delegate adapters are resolved eagerly in the property initializers, so a property type
 * Moshi cannot handle fails when this adapter is created, not on the first read.
 */
class DeskUnitDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeskUnitDetail>() {
  /**
   * The position of each name here is the index that selectName returns, the case number in
   * fromJson's when, and the bit cleared in mask0, so reordering or inserting a name means
   * renumbering all three together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ref", "kind", "id", "title",
      "desk_state", "desk_state_label", "category", "lga", "relevance", "relevance_label",
      "member_count", "member_ids", "assigned_to", "article", "is_sensitive", "created_at",
      "updated_at", "members", "decisions", "available_actions", "credibility", "can_assign",
      "can_merge_split", "can_convert", "can_create_project", "unit_projects", "working_text",
      "other_clusters", "decision")

  /**
   * Shared by every String property that must not be null (ref, kind, title, desk_state,
   * desk_state_label, working_text); the non-null contract is enforced in fromJson, where a null
   * result throws.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "ref")

  /**
   * Int::class.java is the primitive int type; used for id and member_count, where a JSON null is
   * rejected in fromJson.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val nullableStaffCategoryRefAdapter: JsonAdapter<StaffCategoryRef?> =
      moshi.adapter(StaffCategoryRef::class.java, emptySet(), "category")

  private val nullableStaffLgaRefAdapter: JsonAdapter<StaffLgaRef?> =
      moshi.adapter(StaffLgaRef::class.java, emptySet(), "lga")

  /**
   * Same underlying String type as stringAdapter; the difference is only that fromJson accepts a
   * null result from this one (relevance, relevance_label, created_at, updated_at).
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "relevance")

  /**
   * The element type uses javaObjectType because a List holds boxed Integers; this one adapter
   * serves both member_ids and unit_projects.
   */
  private val listOfIntAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "member_ids")

  private val nullableStaffUserRefAdapter: JsonAdapter<StaffUserRef?> =
      moshi.adapter(StaffUserRef::class.java, emptySet(), "assigned_to")

  /**
   * The boxed Integer type lets article carry a JSON null, unlike intAdapter.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "article")

  /**
   * Serves is_sensitive and the four can_ flags, each of which throws on a JSON null.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "is_sensitive")

  private val listOfCollectedItemAdapter: JsonAdapter<List<CollectedItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CollectedItem::class.java),
      emptySet(), "members")

  private val listOfDeskDecisionAdapter: JsonAdapter<List<DeskDecision>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DeskDecision::class.java),
      emptySet(), "decisions")

  private val listOfDeskActionOptionAdapter: JsonAdapter<List<DeskActionOption>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DeskActionOption::class.java),
      emptySet(), "available_actions")

  private val listOfCredibilityRowAdapter: JsonAdapter<List<CredibilityRow>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CredibilityRow::class.java),
      emptySet(), "credibility")

  private val listOfOtherClusterRefAdapter: JsonAdapter<List<OtherClusterRef>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OtherClusterRef::class.java),
      emptySet(), "other_clusters")

  /**
   * Separate from listOfDeskDecisionAdapter: "decision" holds a single nullable object, while
   * "decisions" holds a non-null list.
   */
  private val nullableDeskDecisionAdapter: JsonAdapter<DeskDecision?> =
      moshi.adapter(DeskDecision::class.java, emptySet(), "decision")

  @Volatile
  private var constructorRef: Constructor<DeskUnitDetail>? = null

  /**
   * The capacity 36 is the exact output length: 21 characters for "GeneratedJsonAdapter(", 14 for
   * "DeskUnitDetail" and 1 for ")".
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("DeskUnitDetail").append(')') }

  /**
   * Reads exactly one JSON object. Properties may arrive in any order, and a name that appears
   * twice keeps its last value, since its mask bit is already clear.
   */
  override fun fromJson(reader: JsonReader): DeskUnitDetail {
    var ref: String? = null
    var kind: String? = null
    // The 0 here and the false values below are placeholders for primitive constructor parameters;
    // when a property is absent its bit stays set, and the defaults constructor then uses the
    // declared default instead.
    var id: Int? = 0
    var title: String? = null
    var desk_state: String? = null
    var desk_state_label: String? = null
    var category: StaffCategoryRef? = null
    var lga: StaffLgaRef? = null
    var relevance: String? = null
    var relevance_label: String? = null
    var member_count: Int? = 0
    var member_ids: List<Int>? = null
    var assigned_to: StaffUserRef? = null
    var article: Int? = null
    var is_sensitive: Boolean? = false
    var created_at: String? = null
    var updated_at: String? = null
    var members: List<CollectedItem>? = null
    var decisions: List<DeskDecision>? = null
    var available_actions: List<DeskActionOption>? = null
    var credibility: List<CredibilityRow>? = null
    var can_assign: Boolean? = false
    var can_merge_split: Boolean? = false
    var can_convert: Boolean? = false
    var can_create_project: Boolean? = false
    var unit_projects: List<Int>? = null
    var working_text: String? = null
    var other_clusters: List<OtherClusterRef>? = null
    var decision: DeskDecision? = null
    // One bit per property; a cleared bit means the property was present in the JSON.
    var mask0 = -1

    // Throws if the next token is not the start of an object, so a JSON null or array at this
    // position fails here.
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matching entry in options, or -1 for a name that is
      // not listed.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the entire value, including any nested objects or arrays, so
          // unknown fields of any shape are tolerated.
          reader.skipValue()
        }
        // A JSON null for a non-null property throws through Util.unexpectedNull, which names the
        // property, the JSON key and the reader's path.
        0 -> {
          ref = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ref", "ref",
              reader)
          // Each mask is all ones except bit n for case n, so 0xfffffffe clears bit 0 and
          // 0xfffffffd in the next case clears bit 1.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          desk_state = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("desk_state", "desk_state", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          desk_state_label = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("desk_state_label", "desk_state_label", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          // A JSON null is stored as-is and the bit is still cleared, so an explicit null
          // overrides any declared default for category, just as it does for the other nullable
          // properties.
          category = nullableStaffCategoryRefAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          lga = nullableStaffLgaRefAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          relevance = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          relevance_label = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          // member_count is read independently of member_ids, and nothing here checks that it
          // agrees with the list's size.
          member_count = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("member_count", "member_count", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          member_ids = listOfIntAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("member_ids", "member_ids", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          assigned_to = nullableStaffUserRefAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          article = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          is_sensitive = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("is_sensitive", "is_sensitive", reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          // The timestamps stay raw strings; no date parsing happens in this adapter.
          created_at = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          updated_at = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          members = listOfCollectedItemAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("members", "members", reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          decisions = listOfDeskDecisionAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("decisions", "decisions", reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          available_actions = listOfDeskActionOptionAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("available_actions", "available_actions", reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          credibility = listOfCredibilityRowAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("credibility", "credibility", reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          can_assign = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("can_assign", "can_assign", reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          can_merge_split = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("can_merge_split", "can_merge_split", reader)
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> {
          can_convert = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("can_convert", "can_convert", reader)
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        24 -> {
          can_create_project = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("can_create_project", "can_create_project", reader)
          mask0 = mask0 and 0xfeffffff.toInt()
        }
        25 -> {
          unit_projects = listOfIntAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("unit_projects", "unit_projects", reader)
          mask0 = mask0 and 0xfdffffff.toInt()
        }
        26 -> {
          working_text = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("working_text", "working_text", reader)
          mask0 = mask0 and 0xfbffffff.toInt()
        }
        27 -> {
          other_clusters = listOfOtherClusterRefAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("other_clusters", "other_clusters", reader)
          mask0 = mask0 and 0xf7ffffff.toInt()
        }
        28 -> {
          // decision is index 28, the highest, and clears bit 28 with 0xefffffff; bits 29 to 31
          // are never cleared.
          decision = nullableDeskDecisionAdapter.fromJson(reader)
          mask0 = mask0 and 0xefffffff.toInt()
        }
      }
    }
    // Consumes the closing brace so the reader is positioned after this object for the caller.
    reader.endObject()
    // With all 29 keys present, bits 0 to 28 are clear and only bits 29 to 31 remain, giving
    // 0xe0000000. If only "title" is missing, bit 3 stays set, giving 0xe0000008, and the else
    // branch is taken. The casts in this branch succeed because every non-null property's case
    // either stored a non-null value or threw.
    if (mask0 == 0xe0000000.toInt()) {
      // Every property was present, so the primary constructor can be called directly.
      return DeskUnitDetail(
          ref = ref as String,
          kind = kind as String,
          id = id as Int,
          title = title as String,
          desk_state = desk_state as String,
          desk_state_label = desk_state_label as String,
          category = category,
          lga = lga,
          relevance = relevance,
          relevance_label = relevance_label,
          member_count = member_count as Int,
          member_ids = member_ids as List<Int>,
          assigned_to = assigned_to,
          article = article,
          is_sensitive = is_sensitive as Boolean,
          created_at = created_at,
          updated_at = updated_at,
          members = members as List<CollectedItem>,
          decisions = decisions as List<DeskDecision>,
          available_actions = available_actions as List<DeskActionOption>,
          credibility = credibility as List<CredibilityRow>,
          can_assign = can_assign as Boolean,
          can_merge_split = can_merge_split as Boolean,
          can_convert = can_convert as Boolean,
          can_create_project = can_create_project as Boolean,
          unit_projects = unit_projects as List<Int>,
          working_text = working_text as String,
          other_clusters = other_clusters as List<OtherClusterRef>,
          decision = decision
      )
    } else {
      // Missing properties take their defaults through the synthetic defaults constructor.
      val localConstructor: Constructor<DeskUnitDetail> = this.constructorRef
          ?: DeskUnitDetail::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java,
          String::class.java, StaffCategoryRef::class.java, StaffLgaRef::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType, List::class.java,
          StaffUserRef::class.java, Int::class.javaObjectType, Boolean::class.javaPrimitiveType,
          String::class.java, String::class.java, List::class.java, List::class.java,
          List::class.java, List::class.java, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, List::class.java, String::class.java, List::class.java,
          DeskDecision::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The lookup above lists the 29 property types in declaration order, followed by an int for
      // the mask and Moshi's default-constructor marker. The call passes the collected values,
      // mask0, and null for the marker. For every set bit the constructor uses the declared
      // default and ignores the placeholder value passed here.
      return localConstructor.newInstance(
          ref,
          kind,
          id,
          title,
          desk_state,
          desk_state_label,
          category,
          lga,
          relevance,
          relevance_label,
          member_count,
          member_ids,
          assigned_to,
          article,
          is_sensitive,
          created_at,
          updated_at,
          members,
          decisions,
          available_actions,
          credibility,
          can_assign,
          can_merge_split,
          can_convert,
          can_create_project,
          unit_projects,
          working_text,
          other_clusters,
          decision,
          mask0,
          null
      )
    }
  }

  /**
   * A null value is rejected rather than written as JSON null; callers that need nulls must wrap
   * the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: DeskUnitDetail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All 29 properties are written on every call, including nulls; whether a null's name survives
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("ref")
    // Each delegate matches the one fromJson uses for the same key, so a value written here reads
    // back through the same adapter.
    stringAdapter.toJson(writer, value_.ref)
    writer.name("kind")
    stringAdapter.toJson(writer, value_.kind)
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("desk_state")
    stringAdapter.toJson(writer, value_.desk_state)
    writer.name("desk_state_label")
    stringAdapter.toJson(writer, value_.desk_state_label)
    writer.name("category")
    nullableStaffCategoryRefAdapter.toJson(writer, value_.category)
    writer.name("lga")
    nullableStaffLgaRefAdapter.toJson(writer, value_.lga)
    writer.name("relevance")
    nullableStringAdapter.toJson(writer, value_.relevance)
    writer.name("relevance_label")
    nullableStringAdapter.toJson(writer, value_.relevance_label)
    writer.name("member_count")
    intAdapter.toJson(writer, value_.member_count)
    writer.name("member_ids")
    listOfIntAdapter.toJson(writer, value_.member_ids)
    writer.name("assigned_to")
    nullableStaffUserRefAdapter.toJson(writer, value_.assigned_to)
    writer.name("article")
    // A null article goes through the boxed-Integer adapter as a JSON null, unlike id and
    // member_count, which are always numbers.
    nullableIntAdapter.toJson(writer, value_.article)
    writer.name("is_sensitive")
    booleanAdapter.toJson(writer, value_.is_sensitive)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value_.created_at)
    writer.name("updated_at")
    nullableStringAdapter.toJson(writer, value_.updated_at)
    writer.name("members")
    listOfCollectedItemAdapter.toJson(writer, value_.members)
    writer.name("decisions")
    listOfDeskDecisionAdapter.toJson(writer, value_.decisions)
    writer.name("available_actions")
    listOfDeskActionOptionAdapter.toJson(writer, value_.available_actions)
    writer.name("credibility")
    listOfCredibilityRowAdapter.toJson(writer, value_.credibility)
    writer.name("can_assign")
    booleanAdapter.toJson(writer, value_.can_assign)
    writer.name("can_merge_split")
    booleanAdapter.toJson(writer, value_.can_merge_split)
    writer.name("can_convert")
    booleanAdapter.toJson(writer, value_.can_convert)
    writer.name("can_create_project")
    booleanAdapter.toJson(writer, value_.can_create_project)
    writer.name("unit_projects")
    listOfIntAdapter.toJson(writer, value_.unit_projects)
    writer.name("working_text")
    stringAdapter.toJson(writer, value_.working_text)
    writer.name("other_clusters")
    listOfOtherClusterRefAdapter.toJson(writer, value_.other_clusters)
    writer.name("decision")
    // The single decision is written after other_clusters, keeping the order of options, so the
    // output key order matches the read order.
    nullableDeskDecisionAdapter.toJson(writer, value_.decision)
    // Closes the object opened at beginObject; the writer throws if a nested value left it
    // unbalanced.
    writer.endObject()
  }
}
