/*
 * Converts ReportItem to and from JSON objects whose keys match its property names. The
 * constructor builds a key table and one Moshi adapter per value kind. fromJson matches each
 * incoming key against the table, fills local variables and records in a bit mask which keys
 * appeared. It then calls either the primary constructor or, when keys were absent, Kotlin's
 * default-arguments constructor, which is found by reflection and cached. toJson writes all
 * sixteen properties in declaration order.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReportItemJsonAdapter : JsonAdapter<ReportItem> {
    /**
     * Key table for selectName; its index order, 0 to 15, must match the when branches in fromJson
     * and the mask bits those branches clear.
     */
    private val options: JsonReader.Options

    private val intAdapter: JsonAdapter<Int>

    private val stringAdapter: JsonAdapter<String>

    /**
     * Built from Int's boxed type to match the Int? properties submitted_by and submitted_to,
     * whose JSON nulls are kept rather than rejected.
     */
    private val nullableIntAdapter: JsonAdapter<Int?>

    private val nullableStringAdapter: JsonAdapter<String?>

    private val booleanAdapter: JsonAdapter<Boolean>

    @Volatile
    private var constructorRef: Constructor<ReportItem>? = null

    /**
     * Each value kind gets one adapter shared by every property of that kind, so stringAdapter
     * serves six properties and nullableStringAdapter five.
     */
    public constructor(moshi: Moshi) {
        val options = JsonReader.Options.of("id", "title", "report_type", "content", "period",
            "submitted_by", "submitted_by_name", "submitted_to", "submitted_to_name", "status",
            "is_reviewed", "is_escalated", "review_notes", "deadline", "created_at", "submitted_at")

        this.options = options

        val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "id")

        this.intAdapter = intAdapter

        val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "title")

        this.stringAdapter = stringAdapter

        val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(),
            "submitted_by")

        this.nullableIntAdapter = nullableIntAdapter

        val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),
            "submitted_by_name")

        this.nullableStringAdapter = nullableStringAdapter

        val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "is_reviewed")

        this.booleanAdapter = booleanAdapter
    }

    override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("ReportItem").append(')') }

    /**
     * Keys may arrive in any order and in any subset, unknown keys are skipped, and a repeated key
     * overwrites the earlier value. A JSON null for a non-nullable property throws the exception
     * built by Util.unexpectedNull, while absent keys take the data class defaults.
     */
    override fun fromJson(reader: JsonReader): ReportItem {
        // These starting values only fill the primitive slots of the reflective constructor call
        // when a key is missing; the mask then makes Kotlin replace them, and the null starters,
        // with the declared defaults.
        var id: Int? = 0
        var title: String? = null
        var report_type: String? = null
        var content: String? = null
        var period: String? = null
        var submitted_by: Int? = null
        var submitted_by_name: String? = null
        var submitted_to: Int? = null
        var submitted_to_name: String? = null
        var status: String? = null
        var is_reviewed: Boolean? = false
        var is_escalated: Boolean? = false
        var review_notes: String? = null
        var deadline: String? = null
        var created_at: String? = null
        var submitted_at: String? = null

        // One bit per field; a cleared bit means the field was read from the JSON
        var mask = -1

        // Throws if the next token is not an object start, so a top-level JSON null or array is
        // rejected here.
        reader.beginObject()

        while (reader.hasNext()) {

            // selectName returns the index of the key in options, or -1 when the key is not in the
            // table.
            when (reader.selectName(options)) {

                -1 -> {

                    // Both the unknown name and its whole value, nested content included, are
                    // consumed so the loop resumes at the next key.
                    reader.skipName()

                    reader.skipValue()
                }

                0        -> {
                    // The elvis branch runs when the JSON value is null; the two names passed are
                    // the property name and the JSON key, identical here.
                    id = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("id", "id", reader)

                    // Clearing bit 0 marks id as supplied; for example, after reading only id and
                    // title the mask is 0xFFFFFFFC, so bits 2 to 15 still ask for defaults.
                    mask = mask and 0x1.inv()
                }

                1        -> {
                    title = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("title", "title", reader)

                    mask = mask and 0x2.inv()
                }

                2        -> {
                    report_type = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("report_type", "report_type", reader)

                    mask = mask and 0x4.inv()
                }

                3        -> {

                    content = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("content", "content", reader)

                    mask = mask and 0x8.inv()
                }
                4        -> {

                    period = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("period", "period", reader)

                    mask = mask and 0x10.inv()
                }

                5        -> {

                    // No null check here: a JSON null is stored as null and still clears bit 5, so
                    // an explicit null counts as supplied.
                    submitted_by = nullableIntAdapter.fromJson(reader)

                    mask = mask and 0x20.inv()
                }

                6        -> {

                    submitted_by_name = nullableStringAdapter.fromJson(reader)

                    mask = mask and 0x40.inv()
                }

                7        -> {

                    submitted_to = nullableIntAdapter.fromJson(reader)

                    mask = mask and 0x80.inv()
                }

                8        -> {

                    submitted_to_name = nullableStringAdapter.fromJson(reader)

                    mask = mask and 0x100.inv()
                }

                9        -> {

                    status = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("status", "status", reader)

                    mask = mask and 0x200.inv()
                }

                10       -> {

                    is_reviewed = booleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("is_reviewed", "is_reviewed", reader)

                    mask = mask and 0x400.inv()
                }

                11       -> {

                    is_escalated = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("is_escalated", "is_escalated", reader)

                    mask = mask and 0x800.inv()
                }

                12       -> {

                    review_notes = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("review_notes", "review_notes", reader)

                    mask = mask and 0x1000.inv()
                }

                13       -> {

                    deadline = nullableStringAdapter.fromJson(reader)

                    mask = mask and 0x2000.inv()
                }

                14       -> {

                    created_at = nullableStringAdapter.fromJson(reader)

                    mask = mask and 0x4000.inv()
                }

                15       -> {

                    submitted_at = nullableStringAdapter.fromJson(reader)

                    mask = mask and 0x8000.inv()
                }
            }
        }

        reader.endObject()

        // With all sixteen keys read, bits 0 to 15 are cleared while the upper sixteen bits of the
        // starting -1 stay set, giving 0xFFFF0000; any other value means at least one default is
        // needed.
        if (mask == 0xffff0000.toInt()) {

            // Every field was present, so the primary constructor can be called directly

            return ReportItem(

                id as Int, title as String, report_type as String, content as String, period as String, submitted_by,

                submitted_by_name, submitted_to, submitted_to_name, status as String, is_reviewed as Boolean,

                is_escalated as Boolean, review_notes as String, deadline, created_at, submitted_at)
        }
        // The parameter types are the sixteen property types followed by an Int for the defaults
        // mask and the DefaultConstructorMarker type, the shape Kotlin gives the constructor that
        // applies default arguments; primitive int and boolean stand where the properties are
        // non-nullable.
        val constructorRef = this.constructorRef 
                ?: ReportItem::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,

                String::class.java, String::class.java, String::class.java,

                String::class.java, Int::class.javaObjectType, String::class.java, Int::class.javaObjectType,

                String::class.java, String::class.java, Boolean::class.javaPrimitiveType,

                Boolean::class.javaPrimitiveType, String::class.java, String::class.java,

                String::class.java, String::class.java, Int::class.javaPrimitiveType,

                Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }

        // Set bits in mask choose which arguments Kotlin replaces with defaults; for example, with
        // only status missing, bit 9 is set and the item gets status DRAFT. The final null fills
        // the marker parameter.
        return constructorRef.newInstance(id, title, report_type, content, period, submitted_by,

            submitted_by_name, submitted_to, submitted_to_name, status, is_reviewed, is_escalated,

            review_notes, deadline, created_at, submitted_at, mask, null)
    }

    /**
     * Writes every property under its own key in declaration order, whether or not it equals its
     * default; nullable properties go through the nullable adapters, which accept null values.
     */
    override fun toJson(writer: JsonWriter, value_: ReportItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write " + "nullable values.")
            }
        writer.beginObject()
        writer.name("id")

        intAdapter.toJson(writer, value_.id)

        writer.name("title")

        stringAdapter.toJson(writer, value_.title)

        writer.name("report_type")

        stringAdapter.toJson(writer, value_.report_type)

        writer.name("content")

        stringAdapter.toJson(writer, value_.content)

        writer.name("period")

        stringAdapter.toJson(writer, value_.period)

        writer.name("submitted_by")

        nullableIntAdapter.toJson(writer, value_.submitted_by)

        writer.name("submitted_by_name")

        nullableStringAdapter.toJson(writer, value_.submitted_by_name)

        writer.name("submitted_to")

        nullableIntAdapter.toJson(writer, value_.submitted_to)

        writer.name("submitted_to_name")

        nullableStringAdapter.toJson(writer, value_.submitted_to_name)

        writer.name("status")

        stringAdapter.toJson(writer, value_.status)

        writer.name("is_reviewed")

        booleanAdapter.toJson(writer, value_.is_reviewed)

        writer.name("is_escalated")

        booleanAdapter.toJson(writer, value_.is_escalated)

        writer.name("review_notes")

        stringAdapter.toJson(writer, value_.review_notes)

        writer.name("deadline")

        nullableStringAdapter.toJson(writer, value_.deadline)

        writer.name("created_at")

        nullableStringAdapter.toJson(writer, value_.created_at)

        writer.name("submitted_at")

        nullableStringAdapter.toJson(writer, value_.submitted_at)

        writer.endObject()
    }
}
