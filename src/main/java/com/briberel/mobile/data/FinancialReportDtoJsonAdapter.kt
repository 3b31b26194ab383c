/*
 * Reads and writes a FinancialReportDto as a nine-key JSON object using Moshi. fromJson stores
 * each known key's value in a local, clears that key's bit in a mask and skips unknown keys. If
 * all nine keys are present, it calls the constructor directly; if not, it calls the data class's
 * synthetic defaults constructor through cached reflection, so each absent key takes the default
 * declared in FinancialReportDto. toJson writes all nine keys in one fixed order.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FinancialReportDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FinancialReportDto>() {
    /**
     * A name's position here is both the index selectName returns and the mask bit it clears ("id"
     * is bit 0, "created_at" is bit 8); the when branches and the 0xfffffe00 check rely on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "report_period",
        "total_income", "total_expenses", "report_file", "summary", "prepared_by", "created_at")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "title")

    /**
     * report_file and created_at go through this adapter, which accepts JSON null; the five
     * non-null text fields use stringAdapter, and a null result from it is rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "report_file")

    /**
     * javaObjectType selects boxed Integer so that prepared_by can hold null, and the reflected
     * constructor lookup names the same boxed type.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "prepared_by")

    @Volatile
    private var constructorRef: Constructor<FinancialReportDto>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("FinancialReportDto").append(')') }

    override fun fromJson(reader: JsonReader): FinancialReportDto {
        var id: Int = 0
        var title: String? = null
        var report_period: String? = null
        var total_income: String? = null
        var total_expenses: String? = null
        var report_file: String? = null
        var summary: String? = null
        var prepared_by: Int? = null
        var created_at: String? = null
        // Every bit starts set, and a bit still set at the end marks a parameter to default; bits
        // 9 to 31 are never cleared.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {

                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("id", "id", reader)
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    title = stringAdapter.fromJson(reader)
                    // An explicit null throws, naming the field; only an absent key gets a
                    // default, such as "" for title.
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    report_period = stringAdapter.fromJson(reader)
                    if (report_period == null) {
                        throw Util.unexpectedNull("report_period", "report_period", reader)
                    }
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    total_income = stringAdapter.fromJson(reader)
                    if (total_income == null) {
                        throw Util.unexpectedNull("total_income", "total_income", reader)
                    }
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    total_expenses = stringAdapter.fromJson(reader)
                    if (total_expenses == null) {
                        throw Util.unexpectedNull("total_expenses", "total_expenses", reader)
                    }
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    // An explicit null is stored and still clears bit 5; for this field the result
                    // is null either way, because its default is also null.
                    report_file = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }

                6 -> {
                    summary = stringAdapter.fromJson(reader)
                    if (summary == null) {
                        throw Util.unexpectedNull("summary", "summary", reader)
                    }
                    mask = mask and 0xffffffbf.toInt()
                }

                7 -> {
                    prepared_by = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }

                8 -> {
                    created_at = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The whole value of an unknown key is consumed, nested or not, so the loop
                    // resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffe00 is -1 with bits 0–8 cleared, meaning every key was seen. For example,
        // {"id":3,"title":"Q1"} leaves 0xfffffffc, so the else branch gives report_period "",
        // total_income and total_expenses "0", summary "", and report_file, prepared_by and
        // created_at null, all taken from the data class defaults.
        return if (mask == 0xfffffe00.toInt()) {
            // All parameters are present
            FinancialReportDto(
                id = id,
                title = title!!,
                report_period = report_period!!,
                total_income = total_income!!,
                total_expenses = total_expenses!!,
                report_file = report_file,
                summary = summary!!,
                prepared_by = prepared_by,
                created_at = created_at,
            )
        } else {
            // The lookup lists the nine field types in declaration order, then the Int mask, then
            // the marker type; if these don't match the data class, getDeclaredConstructor throws
            // NoSuchMethodException.
            val localConstructor: Constructor<FinancialReportDto> = this.constructorRef ?:
                FinancialReportDto::class.java.getDeclaredConstructor(Int::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, Int::class.javaObjectType,
                    String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                    }
            // Reflection fallback
            localConstructor.newInstance(
                id,
                title,
                report_period,
                total_income,
                total_expenses,
                report_file,
                summary,
                prepared_by,
                created_at,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FinancialReportDto?) {
        if (value_ == null) {
            throw
            kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All nine keys are written, defaults included; for the three nullable fields, whether a
        // null value keeps its key depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)

        writer.name("title")
        stringAdapter.toJson(writer, value_.title)

        writer.name("report_period")
        stringAdapter.toJson(writer, value_.report_period)

        writer.name("total_income")
        stringAdapter.toJson(writer, value_.total_income)

        writer.name("total_expenses")
        stringAdapter.toJson(writer, value_.total_expenses)

        writer.name("report_file")
        nullableStringAdapter.toJson(writer, value_.report_file)

        writer.name("summary")
        stringAdapter.toJson(writer, value_.summary)

        writer.name("prepared_by")
        nullableIntAdapter.toJson(writer, value_.prepared_by)

        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value_.created_at)

        writer.endObject()
    }
}
