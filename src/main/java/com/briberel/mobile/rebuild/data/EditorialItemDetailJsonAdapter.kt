/*
 * Converts EditorialItemDetail values to and from JSON objects with Moshi. Reading matches each
 * property name against a fixed option list and hands its value to one of several typed
 * sub-adapters. It also clears one bit of a mask per property seen, and then builds the result
 * either through the plain constructor or through a reflective defaults constructor that is cached
 * after first use. Writing emits the same 21 names in the same order through the same shared
 * sub-adapters, which are all created once when the adapter is constructed.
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
 * Takes the Moshi instance only to look up sub-adapters for the property types. It keeps no other
 * state apart from the cached constructor.
 */
public class EditorialItemDetailJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EditorialItemDetail>() {
  /**
   * Each name's position here is the index that selectName returns and that the when branches in
   * fromJson switch on, from id at 0 to audit at 20. Reordering this list without the branches
   * would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "key", "kind", "kind_label",
      "state", "state_label", "title", "source", "source_url", "article", "opportunity", "report",
      "community_report", "version", "reviewed_by", "created_at", "updated_at", "original", "draft",
      "source_current", "audit")

  /**
   * Non-null Int adapter shared by id and version. A JSON null for either is turned into an
   * unexpectedNull exception by the caller rather than accepted.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  /**
   * Shared by key, kind, kind_label, state, state_label, title and source_url, each of which
   * rejects JSON null in fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  private val staffSourceRefAdapter: JsonAdapter<StaffSourceRef?> =
      moshi.adapter(StaffSourceRef::class.java, emptySet(), "source")

  /**
   * Looked up with the boxed Integer type so that null is a legal result, which lets article,
   * opportunity, report and community_report stay absent or null.
   */
  private val intOrNullAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "article")

  private val staffUserRefAdapter: JsonAdapter<StaffUserRef?> =
      moshi.adapter(StaffUserRef::class.java, emptySet(), "reviewed_by")

  private val stringOrNullAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "created_at")

  /**
   * Used for original, draft and source_current, whose JSON can be of any shape; Moshi's standard
   * object adapter yields maps, lists, strings, numbers, booleans or null.
   */
  private val anyOrNullAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "original")

  /**
   * Built from a parameterized List<EditorialAuditRow> type so that each element is decoded by the
   * row type's own adapter.
   */
  private val auditRowsAdapter: JsonAdapter<List<EditorialAuditRow>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EditorialAuditRow::class.java),
      emptySet(), "audit")

  /**
   * Filled lazily on the first read that lacks some property, then reused. The field is volatile
   * so that a value cached by one thread is seen by others; two threads racing may each look it
   * up, and the later write stays.
   */
  @Volatile
  private var constructorRef: Constructor<EditorialItemDetail>? = null

  /**
   * The capacity 41 is the exact length of "GeneratedJsonAdapter(EditorialItemDetail)".
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("EditorialItemDetail").append(')') }

  override fun fromJson(reader: JsonReader): EditorialItemDetail {
    // id and version begin as 0 rather than null because the reflective constructor takes them as
    // primitive ints and cannot receive null; when they are absent, their mask bits stay set and
    // the placeholder is not used.
    var id: Int? = 0
    var key: String? = null
    var kind: String? = null
    var kind_label: String? = null
    var state: String? = null
    var state_label: String? = null
    var title: String? = null
    var source: StaffSourceRef? = null
    var source_url: String? = null
    var article: Int? = null
    var opportunity: Int? = null
    var report: Int? = null
    var community_report: Int? = null
    var version: Int? = 0
    var reviewed_by: StaffUserRef? = null
    var created_at: String? = null
    var updated_at: String? = null
    var original: Any? = null
    var draft: Any? = null
    var source_current: Any? = null
    var audit: List<EditorialAuditRow>? = null

    // Starts as all ones; the branch for option index i clears bit i. For example, an object
    // holding only id and key leaves mask0 as 0xFFFFFFFC.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A property repeated in the input is read again, and its later value overwrites the earlier
      // one.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed, because the name has not been consumed when selectName returns
          // -1.
          reader.skipValue()
        }
        0 -> {
          // A JSON null here raises an error that names the property and the reader path instead
          // of storing null.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          kind_label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind_label",
              "kind_label", reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
              reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          state_label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state_label",
              "state_label", reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          // source may be null, so no check is made; the bit is still cleared, so an explicit null
          // counts as present.
          source = staffSourceRefAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          source_url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source_url",
              "source_url", reader)
          mask0 = mask0 and 0x00000100.inv()
        }
        9 -> {
          article = intOrNullAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000200.inv()
        }
        10 -> {
          opportunity = intOrNullAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000400.inv()
        }
        11 -> {
          report = intOrNullAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000800.inv()
        }
        12 -> {
          community_report = intOrNullAdapter.fromJson(reader)
          mask0 = mask0 and 0x00001000.inv()
        }
        13 -> {
          // version is the second primitive property, handled like id.
          version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version",
              reader)
          mask0 = mask0 and 0x00002000.inv()
        }
        14 -> {
          reviewed_by = staffUserRefAdapter.fromJson(reader)
          mask0 = mask0 and 0x00004000.inv()
        }
        15 -> {
          created_at = stringOrNullAdapter.fromJson(reader)
          mask0 = mask0 and 0x00008000.inv()
        }
        16 -> {
          updated_at = stringOrNullAdapter.fromJson(reader)
          mask0 = mask0 and 0x00010000.inv()
        }
        17 -> {
          original = anyOrNullAdapter.fromJson(reader)
          mask0 = mask0 and 0x00020000.inv()
        }
        18 -> {
          draft = anyOrNullAdapter.fromJson(reader)
          mask0 = mask0 and 0x00040000.inv()
        }
        19 -> {
          source_current = anyOrNullAdapter.fromJson(reader)
          mask0 = mask0 and 0x00080000.inv()
        }
        20 -> {
          // The audit list itself may not be null, but it may be an empty array.
          audit = auditRowsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audit", "audit",
              reader)
          mask0 = mask0 and 0x00100000.inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xffe00000 has exactly the low 21 bits clear, so this holds only when every one of the 21
    // properties appeared at least once. In that case the non-null ones were already checked when
    // read, and the !! operators cannot fail.
    if (mask0 == 0xffe00000.toInt()) {
      // All parameters with defaults are present, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return EditorialItemDetail(
        id = id!!,
        key = key!!,
        kind = kind!!,
        kind_label = kind_label!!,
        state = state!!,
        state_label = state_label!!,
        title = title!!,
        source = source,
        source_url = source_url!!,
        article = article,
        opportunity = opportunity,
        report = report,
        community_report = community_report,
        version = version!!,
        reviewed_by = reviewed_by,
        created_at = created_at,
        updated_at = updated_at,
        original = original,
        draft = draft,
        source_current = source_current,
        audit = audit!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (named parameters not statically known)
      val localConstructor: Constructor<EditorialItemDetail> = this.constructorRef ?:
          EditorialItemDetail::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, StaffSourceRef::class.java, String::class.java,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaPrimitiveType, StaffUserRef::class.java,
          String::class.java, String::class.java, Any::class.java, Any::class.java, Any::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The lookup lists the parameters in declaration order, followed by the int mask and the
          // marker type that the defaults constructor expects.
          this.constructorRef = it }
      // mask0 goes in as that int; each bit still set tells the constructor to use the declared
      // default for that parameter instead of the passed placeholder. Failures from the
      // constructor arrive wrapped in InvocationTargetException, as reflection always does.
      return localConstructor.newInstance(
      id,
      key,
      kind,
      kind_label,
      state,
      state_label,
      title,
      source,
      source_url,
      article,
      opportunity,
      report,
      community_report,
      version,
      reviewed_by,
      created_at,
      updated_at,
      original,
      draft,
      source_current,
      audit,
      mask0,
      /*DefaultConstructorMarker*/null)
    }
  }

  /**
   * A null value is refused instead of written; callers wanting JSON null must wrap the adapter
   * with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: EditorialItemDetail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written in the same order as the options list. When the writer does not serialize
    // nulls, Moshi drops the name of any property whose value is null.
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("kind")
    stringAdapter.toJson(writer, value_.kind)
    writer.name("kind_label")
    stringAdapter.toJson(writer, value_.kind_label)
    writer.name("state")
    stringAdapter.toJson(writer, value_.state)
    writer.name("state_label")
    stringAdapter.toJson(writer, value_.state_label)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("source")
    staffSourceRefAdapter.toJson(writer, value_.source)
    writer.name("source_url")
    stringAdapter.toJson(writer, value_.source_url)
    writer.name("article")
    intOrNullAdapter.toJson(writer, value_.article)
    writer.name("opportunity")
    intOrNullAdapter.toJson(writer, value_.opportunity)
    writer.name("report")
    intOrNullAdapter.toJson(writer, value_.report)
    writer.name("community_report")
    intOrNullAdapter.toJson(writer, value_.community_report)
    writer.name("version")
    intAdapter.toJson(writer, value_.version)
    writer.name("reviewed_by")
    staffUserRefAdapter.toJson(writer, value_.reviewed_by)
    writer.name("created_at")
    stringOrNullAdapter.toJson(writer, value_.created_at)
    writer.name("updated_at")
    stringOrNullAdapter.toJson(writer, value_.updated_at)
    writer.name("original")
    anyOrNullAdapter.toJson(writer, value_.original)
    writer.name("draft")
    anyOrNullAdapter.toJson(writer, value_.draft)
    writer.name("source_current")
    anyOrNullAdapter.toJson(writer, value_.source_current)
    writer.name("audit")
    auditRowsAdapter.toJson(writer, value_.audit)
    writer.endObject()
  }
}
