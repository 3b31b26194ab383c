/*
 * Reads and writes AuditReportDto as a JSON object keyed by its fifteen snake_case property names.
 * fromJson walks the object once, storing each recognised value in a local and clearing that
 * property's bit in an int mask. It then builds the object through the primary constructor when
 * every key was seen, or else through Kotlin's default-arguments constructor, which fills each
 * unseen property from its declared default. The per-type adapters are taken from Moshi at
 * construction, and the reflective constructor is looked up on first need; both are reused across
 * calls.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuditReportDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuditReportDto>() {
  /**
   * Option indexes 0 to 14 follow the constructor's parameter order, and the when branches and
   * mask bits in fromJson depend on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title",
      "audit_period", "findings", "recommendations", "compliance_status", "status",
      "report_file", "submitted_by", "submitted_to", "reviewed_by", "review_notes",
      "created_at", "submitted_at", "reviewed_at")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "report_file")

  /**
   * The boxed Integer type is requested so that JSON null can be read as a null Int, which
   * intAdapter would reject.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "submitted_by")

  /**
   * Concurrent first calls may each look the constructor up; the volatile write makes a stored
   * reference visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<AuditReportDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(AuditReportDto)"

  override fun fromJson(reader: JsonReader): AuditReportDto {
    // id starts at 0 rather than null so that, when the key is absent, a value can still be passed
    // to the primitive int parameter of the default-arguments constructor.
    var id: Int? = 0
    var title: String? = null
    var auditPeriod: String? = null
    var findings: String? = null
    var recommendations: String? = null
    var complianceStatus: String? = null
    var status: String? = null
    var reportFile: String? = null
    var submittedBy: Int? = null
    var submittedTo: Int? = null
    var reviewedBy: Int? = null
    var reviewNotes: String? = null
    var createdAt: String? = null
    var submittedAt: String? = null
    var reviewedAt: String? = null
    // Starts with all 32 bits set; bit n (value 1 shl n) stands for the property at option index n
    // and is cleared once that key is read, so a bit still set means "use the default".
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for a non-null property throws rather than falling back to the default,
          // and a repeated key overwrites the earlier value.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask = mask and 2.inv()
        }
        2 -> {
          auditPeriod = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audit_period",
              "audit_period", reader)
          mask = mask and 4.inv()
        }
        3 -> {
          findings = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("findings",
              "findings", reader)
          mask = mask and 8.inv()
        }
        4 -> {
          recommendations = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("recommendations", "recommendations", reader)
          mask = mask and 0x10.inv()
        }
        5 -> {
          complianceStatus = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("compliance_status", "compliance_status", reader)
          mask = mask and 0x20.inv()
        }
        6 -> {
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
          mask = mask and 0x40.inv()
        }
        7 -> {
          // Nullable properties accept JSON null and still clear their bit, so an explicit null is
          // passed through rather than replaced by the default.
          reportFile = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x80.inv()
        }
        8 -> {
          submittedBy = nullableIntAdapter.fromJson(reader)
          mask = mask and 0x100.inv()
        }
        9 -> {
          submittedTo = nullableIntAdapter.fromJson(reader)
          mask = mask and 0x200.inv()
        }
        10 -> {
          reviewedBy = nullableIntAdapter.fromJson(reader)
          mask = mask and 0x400.inv()
        }
        11 -> {
          reviewNotes = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("review_notes", "review_notes", reader)
          mask = mask and 0x800.inv()
        }
        12 -> {
          createdAt = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x1000.inv()
        }
        13 -> {
          submittedAt = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x2000.inv()
        }
        14 -> {
          reviewedAt = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x4000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys leave the mask untouched.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only the low 15 bits can be cleared, so reading every key leaves exactly 0xffff8000; a
    // payload lacking only "status" leaves bit 0x40 set, giving 0xffff8040 and the
    // default-arguments branch. In the first branch the casts hold, because every non-null
    // property was read and nulls were rejected.
    if (mask == 0xffff8000.toInt()) {
      // Every property was present in the JSON, so the primary constructor can be called.
      return AuditReportDto(
          id = id as Int,
          title = title as String,
          audit_period = auditPeriod as String,
          findings = findings as String,
          recommendations = recommendations as String,
          compliance_status = complianceStatus as String,
          status = status as String,
          report_file = reportFile,
          submitted_by = submittedBy,
          submitted_to = submittedTo,
          reviewed_by = reviewedBy,
          review_notes = reviewNotes as String,
          created_at = createdAt,
          submitted_at = submittedAt,
          reviewed_at = reviewedAt
      )
    } else {
      // Some properties were absent; the synthetic constructor applies their defaults by mask.
      var localConstructor = constructorRef
      if (localConstructor == null) {
        // The parameter list is the fifteen property types in order, then an int for the mask and
        // the default-constructor marker, matching the extra parameters Kotlin adds to a
        // constructor with default arguments.
        localConstructor = AuditReportDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
            Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
            String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // Locals left null for absent keys are ignored because their mask bits are set; with 0x40
      // set, status becomes "DRAFT" regardless of the null passed for it.
      return localConstructor!!.newInstance(
          id,
          title,
          auditPeriod,
          findings,
          recommendations,
          complianceStatus,
          status,
          reportFile,
          submittedBy,
          submittedTo,
          reviewedBy,
          reviewNotes,
          createdAt,
          submittedAt,
          reviewedAt,
          mask,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * All fifteen names are written in declaration order; whether null-valued entries appear in the
   * output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: AuditReportDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("audit_period")
    stringAdapter.toJson(writer, value_.audit_period)
    writer.name("findings")
    stringAdapter.toJson(writer, value_.findings)
    writer.name("recommendations")
    stringAdapter.toJson(writer, value_.recommendations)
    writer.name("compliance_status")
    stringAdapter.toJson(writer, value_.compliance_status)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("report_file")
    nullableStringAdapter.toJson(writer, value_.report_file)
    writer.name("submitted_by")
    nullableIntAdapter.toJson(writer, value_.submitted_by)
    writer.name("submitted_to")
    nullableIntAdapter.toJson(writer, value_.submitted_to)
    writer.name("reviewed_by")
    nullableIntAdapter.toJson(writer, value_.reviewed_by)
    writer.name("review_notes")
    stringAdapter.toJson(writer, value_.review_notes)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value_.created_at)
    writer.name("submitted_at")
    nullableStringAdapter.toJson(writer, value_.submitted_at)
    writer.name("reviewed_at")
    nullableStringAdapter.toJson(writer, value_.reviewed_at)
    writer.endObject()
  }
}
