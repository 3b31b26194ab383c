/*
 * Converts SecurityUnitDetail to and from a JSON object whose 23 keys match the class's property
 * names. fromJson walks the object once: it finds each key's index in options, decodes the value
 * with the delegate adapter for its type and clears that key's bit in a mask. Keys it does not
 * know are skipped. When every key was seen it calls the constructor directly. Otherwise it looks
 * up the defaults-aware constructor once, caches it in constructorRef and passes the mask so that
 * missing parameters take their default values. toJson writes all 23 keys in the same fixed order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

// Moshi adapter for SecurityUnitDetail. Unknown JSON fields are ignored; fields
// absent from the JSON fall back to the SecurityUnitDetail constructor defaults.
class SecurityUnitDetailJsonAdapter(moshi: Moshi) : JsonAdapter<SecurityUnitDetail>() {

  /**
   * selectName returns the position of the matched name in this list. This order must stay in step
   * with the when branches in fromJson and with the bit each branch clears, because inserting a
   * name shifts every later index and bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "ref",
      "kind",
      "id",
      "title",
      "desk_state",
      "desk_state_label",
      "category",
      "lga",
      "relevance",
      "relevance_label",
      "member_count",
      "member_ids",
      "assigned_to",
      "article",
      "is_sensitive",
      "created_at",
      "updated_at",
      "members",
      "working_text",
      "decisions",
      "available_actions",
      "incidents",
      "decision")

  /**
   * One delegate serves every property of its type, so this one decodes ref, kind, title,
   * desk_state, desk_state_label and working_text alike. It returns null for a JSON null, and
   * fromJson turns that null into an error for those properties.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "ref")
  /**
   * Shared by id and member_count. A JSON null for either throws rather than leaving 0.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
  private val nullableStaffCategoryRefAdapter: JsonAdapter<StaffCategoryRef?> =
      moshi.adapter(StaffCategoryRef::class.java, emptySet(), "category")
  private val nullableStaffLgaRefAdapter: JsonAdapter<StaffLgaRef?> =
      moshi.adapter(StaffLgaRef::class.java, emptySet(), "lga")
  /**
   * Looked up for String just like stringAdapter. The difference lies only in fromJson, which
   * stores a null from this one but throws on a null from stringAdapter.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "relevance")
  /**
   * Int::class.javaObjectType makes the element type java.lang.Integer, since list elements on the
   * JVM are boxed.
   */
  private val listOfIntAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(
          Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
          emptySet(),
          "member_ids",
      )
  private val nullableStaffUserRefAdapter: JsonAdapter<StaffUserRef?> =
      moshi.adapter(StaffUserRef::class.java, emptySet(), "assigned_to")
  /**
   * Uses the boxed Integer type because article is Int? and may hold null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "article")
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "is_sensitive")
  private val listOfCollectedItemAdapter: JsonAdapter<List<CollectedItem>> =
      moshi.adapter(
          Types.newParameterizedType(List::class.java, CollectedItem::class.java),
          emptySet(),
          "members",
      )
  private val listOfDeskDecisionAdapter: JsonAdapter<List<DeskDecision>> =
      moshi.adapter(
          Types.newParameterizedType(List::class.java, DeskDecision::class.java),
          emptySet(),
          "decisions",
      )
  private val listOfDeskActionOptionAdapter: JsonAdapter<List<DeskActionOption>> =
      moshi.adapter(
          Types.newParameterizedType(List::class.java, DeskActionOption::class.java),
          emptySet(),
          "available_actions",
      )
  private val listOfSecurityIncidentRowAdapter: JsonAdapter<List<SecurityIncidentRow>> =
      moshi.adapter(
          Types.newParameterizedType(List::class.java, SecurityIncidentRow::class.java),
          emptySet(),
          "incidents",
      )
  /**
   * Reads a single optional DeskDecision, unlike listOfDeskDecisionAdapter, which reads the
   * required decisions list.
   */
  private val nullableDeskDecisionAdapter: JsonAdapter<DeskDecision?> =
      moshi.adapter(DeskDecision::class.java, emptySet(), "decision")

  /**
   * Filled by the first fromJson call that needs defaults, so the reflective lookup is paid once.
   * Volatile makes the stored reference visible across threads. Two racing calls may both look it
   * up, but they store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<SecurityUnitDetail>? = null

  override fun toString(): String = "GeneratedJsonAdapter(SecurityUnitDetail)"

  /**
   * A non-nullable property given as JSON null throws through Util.unexpectedNull. A nullable
   * property given as null still counts as present, so it keeps null instead of its default.
   */
  override fun fromJson(reader: JsonReader): SecurityUnitDetail {
    var ref: String? = null
    var kind: String? = null
    // Primitive locals start at 0 or false only as placeholders. If their key is absent, the set
    // mask bit makes the constructor replace them with the default.
    var id: Int = 0
    var title: String? = null
    var desk_state: String? = null
    var desk_state_label: String? = null
    var category: StaffCategoryRef? = null
    var lga: StaffLgaRef? = null
    var relevance: String? = null
    var relevance_label: String? = null
    var member_count: Int = 0
    var member_ids: List<Int>? = null
    var assigned_to: StaffUserRef? = null
    var article: Int? = null
    var is_sensitive: Boolean = false
    var created_at: String? = null
    var updated_at: String? = null
    var members: List<CollectedItem>? = null
    var working_text: String? = null
    var decisions: List<DeskDecision>? = null
    var available_actions: List<DeskActionOption>? = null
    var incidents: List<SecurityIncidentRow>? = null
    var decision: DeskDecision? = null
    // Each bit still set marks a parameter that was absent and takes its default value.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown names come back as -1 and are skipped together with their value, so extra keys in
      // the input do not fail parsing. A repeated key is read again and the last value wins.
      when (reader.selectName(options)) {
        0 -> {
          ref = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ref", "ref", reader)
          // Each branch clears only its own bit. For ref, (1 shl 0).inv() is 0xfffffffe, so mask0
          // goes from -1 (0xffffffff) to 0xfffffffe.
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          desk_state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "desk_state", "desk_state", reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          desk_state_label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "desk_state_label", "desk_state_label", reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          category = nullableStaffCategoryRefAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          lga = nullableStaffLgaRefAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          relevance = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          relevance_label = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          member_count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "member_count", "member_count", reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          member_ids = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "member_ids", "member_ids", reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          assigned_to = nullableStaffUserRefAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          article = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
          is_sensitive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "is_sensitive", "is_sensitive", reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
        15 -> {
          created_at = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 15).inv()
        }
        16 -> {
          updated_at = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 16).inv()
        }
        17 -> {
          members = listOfCollectedItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "members", "members", reader)
          mask0 = mask0 and (1 shl 17).inv()
        }
        18 -> {
          working_text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "working_text", "working_text", reader)
          mask0 = mask0 and (1 shl 18).inv()
        }
        19 -> {
          decisions = listOfDeskDecisionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "decisions", "decisions", reader)
          mask0 = mask0 and (1 shl 19).inv()
        }
        20 -> {
          available_actions = listOfDeskActionOptionAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("available_actions", "available_actions", reader)
          mask0 = mask0 and (1 shl 20).inv()
        }
        21 -> {
          incidents = listOfSecurityIncidentRowAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("incidents", "incidents", reader)
          mask0 = mask0 and (1 shl 21).inv()
        }
        22 -> {
          decision = nullableDeskDecisionAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 22).inv()
        }
        -1 -> { reader.skipName(); reader.skipValue() }
      }
    }
    reader.endObject()

    // All 23 fields present: call the primary constructor directly.
    if (mask0 == 0xff800000.toInt()) {
      // 0xff800000 is -1 with bits 0 to 22 cleared, since bits 23 to 31 are never touched. If only
      // decision were missing, bit 22 would stay set, giving 0xffc00000, and this path would be
      // skipped. The !! calls hold here because each of those keys was read and null-checked.
      return SecurityUnitDetail(
          ref = ref!!,
          kind = kind!!,
          id = id,
          title = title!!,
          desk_state = desk_state!!,
          desk_state_label = desk_state_label!!,
          category = category,
          lga = lga,
          relevance = relevance,
          relevance_label = relevance_label,
          member_count = member_count,
          member_ids = member_ids!!,
          assigned_to = assigned_to,
          article = article,
          is_sensitive = is_sensitive,
          created_at = created_at,
          updated_at = updated_at,
          members = members!!,
          working_text = working_text!!,
          decisions = decisions!!,
          available_actions = available_actions!!,
          incidents = incidents!!,
          decision = decision,
      )
    }

    // Some fields missing: use the synthetic defaults constructor with the mask.
    val localConstructor: Constructor<SecurityUnitDetail> = this.constructorRef
        ?: SecurityUnitDetail::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            String::class.java,
            StaffCategoryRef::class.java,
            StaffLgaRef::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            List::class.java,
            StaffUserRef::class.java,
            Int::class.javaObjectType,
            Boolean::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            List::class.java,
            String::class.java,
            List::class.java,
            List::class.java,
            List::class.java,
            DeskDecision::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it }
    // The reflected signature lists the 23 property types in constructor order, then the Int mask,
    // then the marker. It uses primitives for id, member_count and is_sensitive and the boxed type
    // for article. Arguments follow that same order, and mask0 selects which of them are replaced
    // by defaults. Absent non-nullable references arrive as null and rely on their bit. The
    // trailing null fills the marker parameter.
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
        working_text,
        decisions,
        available_actions,
        incidents,
        decision,
        mask0,
        null,
    )
  }

  /**
   * A null value throws instead of writing JSON null. Wrapping the adapter with nullSafe() is what
   * allows null.
   */
  override fun toJson(writer: JsonWriter, value: SecurityUnitDetail?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written in the same order as options, including nullable properties that hold
    // null. Each value goes through the same delegate that reads it in fromJson.
    writer.beginObject()
    writer.name("ref"); stringAdapter.toJson(writer, value.ref)
    writer.name("kind"); stringAdapter.toJson(writer, value.kind)
    writer.name("id"); intAdapter.toJson(writer, value.id)
    writer.name("title"); stringAdapter.toJson(writer, value.title)
    writer.name("desk_state"); stringAdapter.toJson(writer, value.desk_state)
    writer.name("desk_state_label"); stringAdapter.toJson(writer, value.desk_state_label)
    writer.name("category"); nullableStaffCategoryRefAdapter.toJson(writer, value.category)
    writer.name("lga"); nullableStaffLgaRefAdapter.toJson(writer, value.lga)
    writer.name("relevance"); nullableStringAdapter.toJson(writer, value.relevance)
    writer.name("relevance_label"); nullableStringAdapter.toJson(writer, value.relevance_label)
    writer.name("member_count"); intAdapter.toJson(writer, value.member_count)
    writer.name("member_ids"); listOfIntAdapter.toJson(writer, value.member_ids)
    writer.name("assigned_to"); nullableStaffUserRefAdapter.toJson(writer, value.assigned_to)
    writer.name("article"); nullableIntAdapter.toJson(writer, value.article)
    writer.name("is_sensitive"); booleanAdapter.toJson(writer, value.is_sensitive)
    writer.name("created_at"); nullableStringAdapter.toJson(writer, value.created_at)
    writer.name("updated_at"); nullableStringAdapter.toJson(writer, value.updated_at)
    writer.name("members"); listOfCollectedItemAdapter.toJson(writer, value.members)
    writer.name("working_text"); stringAdapter.toJson(writer, value.working_text)
    writer.name("decisions"); listOfDeskDecisionAdapter.toJson(writer, value.decisions)
    writer.name("available_actions"); listOfDeskActionOptionAdapter.toJson(writer, value.available_actions)
    writer.name("incidents"); listOfSecurityIncidentRowAdapter.toJson(writer, value.incidents)
    writer.name("decision"); nullableDeskDecisionAdapter.toJson(writer, value.decision)
    writer.endObject()
  }
}
