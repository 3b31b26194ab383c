/*
 * Converts DisciplineDecision to and from a JSON object with a single string key, decision.
 * fromJson scans every key, keeps the last decision it sees and skips the rest, then calls the
 * constructor directly, because the one parameter has no default and so no mask is needed. toJson
 * writes that key alone.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DisciplineDecisionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DisciplineDecision>() {
    private val options: JsonReader.Options = JsonReader.Options.of("decision")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "decision")

    override fun toString(): String = "GeneratedJsonAdapter(DisciplineDecision)"

    override fun fromJson(reader: JsonReader): DisciplineDecision {
        var decision: String? = null
        reader.beginObject()
        // For {"decision":"x","note":1} the note key is skipped, and the result is
        // DisciplineDecision("x").
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null fails here, and a missing key fails after the loop, so no partly
                    // filled object is ever returned.
                    decision = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("decision", "decision", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DisciplineDecision(
            decision = decision ?: throw Util.missingProperty("decision", "decision", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DisciplineDecision?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("decision")
        stringAdapter.toJson(writer, value.decision)
        writer.endObject()
    }
}
