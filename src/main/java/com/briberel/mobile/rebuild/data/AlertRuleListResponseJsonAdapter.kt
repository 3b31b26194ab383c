/*
 * Converts AlertRuleListResponse to and from a JSON object holding two arrays, results and kinds,
 * handing their elements to list adapters built from the given Moshi. fromJson records in a bit
 * mask which of the two names appeared. When both appear it calls the primary constructor;
 * otherwise it calls a constructor that also takes the mask, which fills each absent list with
 * emptyList(). toJson always writes both arrays, results first.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AlertRuleListResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AlertRuleListResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("results", "kinds")

    /**
     * Each element is converted by whatever adapter Moshi resolves for AlertRuleRow, and the kinds
     * adapter below works the same way for AlertRuleKindOption.
     */
    private val listOfAlertRuleRowAdapter: JsonAdapter<List<AlertRuleRow>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, AlertRuleRow::class.java),
        emptySet(),
        "results",
    )
    private val listOfAlertRuleKindOptionAdapter: JsonAdapter<List<AlertRuleKindOption>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, AlertRuleKindOption::class.java),
        emptySet(),
        "kinds",
    )

    @Volatile
    private var constructorRef: Constructor<AlertRuleListResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(AlertRuleListResponse)"

    override fun fromJson(reader: JsonReader): AlertRuleListResponse {
        reader.beginObject()
        var results: List<AlertRuleRow>? = null
        var kinds: List<AlertRuleKindOption>? = null
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    results = listOfAlertRuleRowAdapter.fromJson(reader)
                    // A results array that is present but null throws instead of falling back to
                    // the empty default; only an absent name gets the default.
                    if (results == null) {
                        throw Util.unexpectedNull("results", "results", reader)
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    kinds = listOfAlertRuleKindOptionAdapter.fromJson(reader)
                    if (kinds == null) {
                        throw Util.unexpectedNull("kinds", "kinds", reader)
                    }
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: a body holding only results clears bit 0 and leaves mask at -2, so this check
        // fails and kinds takes its default.
        return if (mask == -4) {
            AlertRuleListResponse(
                results = results as List<AlertRuleRow>,
                kinds = kinds as List<AlertRuleKindOption>,
            )
        } else {
            // The mask-taking constructor is found by reflection once and cached, and a list that
            // was absent is passed as null and replaced by its default.
            val localConstructor =
                constructorRef ?: AlertRuleListResponse::class.java.getDeclaredConstructor(
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            localConstructor.newInstance(results, kinds, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AlertRuleListResponse?) {
        // A null value is never written as JSON null; callers have to go through nullSafe() for
        // that.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("results")
        listOfAlertRuleRowAdapter.toJson(writer, value_.results)
        writer.name("kinds")
        listOfAlertRuleKindOptionAdapter.toJson(writer, value_.kinds)
        writer.endObject()
    }
}
