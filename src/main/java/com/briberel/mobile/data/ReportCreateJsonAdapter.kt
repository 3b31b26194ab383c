/*
 * Converts between JSON objects and ReportCreate for Moshi, using the property names as keys.
 * fromJson gathers fields into locals and records in mask0 which of period, deadline, report_type
 * and submitted_to were present. After the object closes, it calls the constructor directly if all
 * four were present, and otherwise uses the cached synthetic defaults constructor so that absent
 * fields take their declared defaults. toJson writes all six fields in a fixed order.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

@Suppress(
    "unused", 
    "DEPRECATION",
    "KotlinRedundantDiagnosticSuppress",
    "LocalVariableName",
    "MayBeConstant",
    "RedundantVisibilityModifier",
    "RedundantUnitReturnType",
    "RemoveEmptyParenthesesFromAnnotationEntry",
    "REDUNDANT_PROJECTION",
    "PLATFORM_CLASS_MAPPED_TO_KOTLIN"
)
public class ReportCreateJsonAdapter(moshi: Moshi) : JsonAdapter<ReportCreate>() {
    /**
     * Indices 0 to 5 here are the branch numbers in the when of fromJson, so reordering the names
     * requires reordering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "content", "period",
            "deadline", "report_type", "submitted_to")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title")

    /**
     * deadline and report_type use a separate nullable String adapter because they accept JSON
     * null. Nulls from stringAdapter are rejected for title, content and period.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "deadline")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "submitted_to")

    @Volatile
    private var constructorRef: Constructor<ReportCreate>? = null

    /**
     * 34 is the exact length: 21 characters of prefix, 12 of class name and 1 closing parenthesis.
     */
    public override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("ReportCreate").append(')') }

    public override fun fromJson(reader: JsonReader): ReportCreate {
        var title: String? = null
        var content: String? = null
        var period: String? = null
        var deadline: String? = null
        var report_type: String? = null
        var submitted_to: Int? = null
        // Bits 2 to 5 stand for period, deadline, report_type and submitted_to. Each starts set,
        // meaning use the default, and is cleared when its field is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                            reader)
                }
                1 -> {
                    content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
                            "content", reader)
                }
                2 -> {
                    // period has a default but rejects JSON null, so its bit is cleared only after
                    // a non-null value. This makes period!! hold in the direct constructor call.
                    period = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("period",
                            "period", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // An explicit null is kept and still clears the bit, so it overrides the
                    // default with null.
                    deadline = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    report_type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    submitted_to = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffc3 is -1 with bits 2 to 5 cleared. Example: a body with only title, content and
        // period gives mask0 0xfffffffb, so the reflective path runs with bits 3 to 5 set and
        // deadline, report_type and submitted_to use their defaults.
        if (mask0 == 0xffffffc3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ReportCreate(
                title = title ?: throw Util.missingProperty("title", "title", reader),
                content = content ?: throw Util.missingProperty("content", "content", reader),
                period = period!!,
                deadline = deadline,
                report_type = report_type,
                submitted_to = submitted_to
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            var localConstructor = this.constructorRef
            // The constructor is cached after the first lookup. Its parameter types are the six
            // properties, then the int mask and DefaultConstructorMarker.
            if (localConstructor == null) {
                localConstructor = ReportCreate::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // Only title and content are checked for absence here. period may be null only while
            // bit 2 is still set, in which case its default is used instead.
            return localConstructor.newInstance(
                title ?: throw Util.missingProperty("title", "title", reader),
                content ?: throw Util.missingProperty("content", "content", reader),
                period,
                deadline,
                report_type,
                submitted_to,
                mask0,
                /* DefaultConstructorMarker */ null)
        }
    }

    /**
     * Throws on a null value. Otherwise it writes every field, nulls included, through the adapter
     * used to read it, and the writer decides how nulls are emitted.
     */
    public override fun toJson(writer: JsonWriter, value_: ReportCreate?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("period")
        stringAdapter.toJson(writer, value_.period)
        writer.name("deadline")
        nullableStringAdapter.toJson(writer, value_.deadline)
        writer.name("report_type")
        nullableStringAdapter.toJson(writer, value_.report_type)
        writer.name("submitted_to")
        nullableIntAdapter.toJson(writer, value_.submitted_to)
        writer.endObject()
    }
}
