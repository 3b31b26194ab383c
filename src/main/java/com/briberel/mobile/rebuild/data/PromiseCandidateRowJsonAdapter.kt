/*
 * Converts PromiseCandidateRow objects to and from JSON objects with Moshi. fromJson matches each
 * key against a fixed name table, reads its value through one of five shared delegate adapters,
 * and records in a bit mask which keys were seen. When all seventeen keys were seen it calls the
 * constructor directly; otherwise it calls, through reflection, a constructor that takes the mask,
 * so absent fields keep their declared defaults. That constructor is looked up once and cached for
 * later calls. toJson writes the same seventeen keys in the same order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PromiseCandidateRowJsonAdapter(moshi: Moshi) : JsonAdapter<PromiseCandidateRow>() {
  /**
   * The position of each name here is the index that selectName returns, so it must stay in step
   * with the when branches in fromJson and with the mask bit for that field, which is 1 shifted
   * left by that index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "id", "status", "status_label", "quote", "matched_pattern",
    "institution_name", "deadline_text", "publication", "publication_title",
    "cluster", "lga", "lga_name", "promise", "decided_by",
    "decided_at", "decision_note", "created_at"
  )

  /**
   * Each delegate adapter serves every field of its type; for example, stringAdapter reads all of
   * the non-null string fields.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "publication")
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "publication_title")
  private val nullableStaffUserRefAdapter: JsonAdapter<StaffUserRef?> = moshi.adapter(StaffUserRef::class.java, emptySet(), "decided_by")

  @Volatile
  private var constructorRef: Constructor<PromiseCandidateRow>? = null

  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("PromiseCandidateRow").append(')')
  }

  override fun fromJson(reader: JsonReader): PromiseCandidateRow {
    // This starting value only fills the slot passed to the constructor when id is absent; in that
    // case the mask bit makes the default apply instead.
    var id: Int? = 0
    var status: String? = null
    var status_label: String? = null
    var quote: String? = null
    var matched_pattern: String? = null
    var institution_name: String? = null
    var deadline_text: String? = null
    var publication: Int? = null
    var publication_title: String? = null
    var cluster: Int? = null
    var lga: Int? = null
    var lga_name: String? = null
    var promise: Int? = null
    var decided_by: StaffUserRef? = null
    var decided_at: String? = null
    var decision_note: String? = null
    var created_at: String? = null
    // Each cleared bit marks a field that was present; set bits use constructor defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // A key that is not in the table is skipped together with its value, so extra keys from
          // the server do not fail the parse.
          reader.skipName(); reader.skipValue()
        }
        0 -> {
          // A JSON null for a required field throws the exception that Util.unexpectedNull builds
          // for that field, instead of storing null.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          status_label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status_label", "status_label", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          quote = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quote", "quote", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          matched_pattern = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("matched_pattern", "matched_pattern", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          institution_name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("institution_name", "institution_name", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          deadline_text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deadline_text", "deadline_text", reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          // Nullable fields accept an explicit JSON null. Reading one still clears the field's
          // bit, so a null that was sent replaces the field's default.
          publication = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          publication_title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          cluster = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          lga = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          lga_name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          promise = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          decided_by = nullableStaffUserRefAdapter.fromJson(reader)
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
          decided_at = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4000.inv()
        }
        15 -> {
          // decision_note is read as a required string even though it sits among the nullable
          // fields.
          decision_note = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("decision_note", "decision_note", reader)
          mask0 = mask0 and 0x8000.inv()
        }
        16 -> {
          created_at = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10000.inv()
        }
      }
    }
    reader.endObject()

    // Seventeen fields use bits 0 through 16, mask 0x1FFFF. When every field is present, -1 with
    // those bits cleared gives 0xFFFE0000, so this equality means no default is needed.
    if (mask0 == 0xFFFE0000.toInt()) {
      // Each !! holds, because a required field's branch either stored a non-null value or threw.
      return PromiseCandidateRow(
        id = id!!,
        status = status!!,
        status_label = status_label!!,
        quote = quote!!,
        matched_pattern = matched_pattern!!,
        institution_name = institution_name!!,
        deadline_text = deadline_text!!,
        publication = publication,
        publication_title = publication_title,
        cluster = cluster,
        lga = lga,
        lga_name = lga_name,
        promise = promise,
        decided_by = decided_by,
        decided_at = decided_at,
        decision_note = decision_note!!,
        created_at = created_at,
      )
    }

    // The parameter list is the seventeen field types, then an Int for the mask and the marker
    // type. Nullable ints use the boxed Integer class so that the lookup matches the constructor's
    // signature.
    val localConstructor: Constructor<PromiseCandidateRow> = constructorRef ?: PromiseCandidateRow::class.java.getDeclaredConstructor(
      Int::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
      String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
      Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
      Int::class.javaObjectType, StaffUserRef::class.java, String::class.java,
      String::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
    ).also { constructorRef = it }
    // Passing mask0 makes Kotlin use the default for every set bit and ignore the value passed in
    // that slot. The trailing null fills the marker parameter.
    return localConstructor.newInstance(
      id, status, status_label, quote, matched_pattern,
      institution_name, deadline_text, publication, publication_title,
      cluster, lga, lga_name,
      promise, decided_by, decided_at,
      decision_note, created_at,
      mask0, null
    )
  }

  override fun toJson(writer: JsonWriter, value_: PromiseCandidateRow?) {
    // This adapter rejects null directly; callers that need to write null must wrap it with
    // nullSafe().
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("id"); intAdapter.toJson(writer, value_.id)
    writer.name("status"); stringAdapter.toJson(writer, value_.status)
    writer.name("status_label"); stringAdapter.toJson(writer, value_.status_label)
    writer.name("quote"); stringAdapter.toJson(writer, value_.quote)
    writer.name("matched_pattern"); stringAdapter.toJson(writer, value_.matched_pattern)
    writer.name("institution_name"); stringAdapter.toJson(writer, value_.institution_name)
    writer.name("deadline_text"); stringAdapter.toJson(writer, value_.deadline_text)
    writer.name("publication"); nullableIntAdapter.toJson(writer, value_.publication)
    writer.name("publication_title"); nullableStringAdapter.toJson(writer, value_.publication_title)
    writer.name("cluster"); nullableIntAdapter.toJson(writer, value_.cluster)
    writer.name("lga"); nullableIntAdapter.toJson(writer, value_.lga)
    writer.name("lga_name"); nullableStringAdapter.toJson(writer, value_.lga_name)
    writer.name("promise"); nullableIntAdapter.toJson(writer, value_.promise)
    writer.name("decided_by"); nullableStaffUserRefAdapter.toJson(writer, value_.decided_by)
    writer.name("decided_at"); nullableStringAdapter.toJson(writer, value_.decided_at)
    writer.name("decision_note"); stringAdapter.toJson(writer, value_.decision_note)
    writer.name("created_at"); nullableStringAdapter.toJson(writer, value_.created_at)
    writer.endObject()
  }
}
