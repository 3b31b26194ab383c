/*
 * Converts IncidentClaimRequest to and from its JSON object with Moshi, reusing one String adapter
 * for three keys and an Int adapter for count. Required keys are checked through null locals,
 * while the mask tracks only source_url, the one parameter with a default. When source_url is
 * absent, fromJson builds the object through a cached reflective constructor that fills in that
 * default; toJson always writes all four keys.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IncidentClaimRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IncidentClaimRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("label", "count",
            "source_name", "source_url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "label")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

    @Volatile
    private var constructorRef: Constructor<IncidentClaimRequest>? = null

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("IncidentClaimRequest").append(')') }

    override fun fromJson(reader: JsonReader): IncidentClaimRequest {
        var label: String? = null
        var count: Int? = null
        var sourceName: String? = null
        var sourceUrl: String? = null
        // Only bit 3 is ever cleared, by source_url; the other three bits stay set because those
        // parameters have no default and are enforced by the missing-property checks instead.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    label = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected for every key, including source_url, whose
                    // default covers only its absence.
                    if (label == null) {
                        throw Util.unexpectedNull("label", "label", reader)
                    }
                }
                1 -> {
                    count = intAdapter.fromJson(reader)
                    if (count == null) {
                        throw Util.unexpectedNull("count", "count", reader)
                    }
                }
                2 -> {
                    sourceName = stringAdapter.fromJson(reader)
                    if (sourceName == null) {
                        throw Util.unexpectedNull("source_name", "source_name", reader)
                    }
                }
                3 -> {
                    sourceUrl = stringAdapter.fromJson(reader)
                    if (sourceUrl == null) {
                        throw Util.unexpectedNull("source_url", "source_url", reader)
                    }
                    mask0 = mask0 and (0xfffffff7).toInt()
                }
            }
        }
        reader.endObject()
        // True only when source_url appeared, so the primary constructor can be used. If label,
        // count or source_name is still missing, the code throws in argument order, checking label
        // first.
        if (mask0 == 0xfffffff7.toInt()) {
            return IncidentClaimRequest(
                label = label ?: throw Util.missingProperty("label", "label", reader),
                count = count ?: throw Util.missingProperty("count", "count", reader),
                source_name = sourceName ?: throw Util.missingProperty("source_name", "source_name",
                        reader),
                source_url = sourceUrl!!
            )
        } else {
            // Example: a body with label, count and source_name but no source_url leaves mask0 at
            // -1, so this branch passes sourceUrl as null with bit 3 set, and the constructor
            // substitutes the declared default. The signature is a String, an int, two Strings, an
            // int mask and the marker.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<IncidentClaimRequest> = this.constructorRef ?:
                    (IncidentClaimRequest::class.java.getDeclaredConstructor(
                    kotlin.String::class.java, kotlin.Int::class.javaPrimitiveType,
                    kotlin.String::class.java, kotlin.String::class.java,
                    kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it })
            // Required fields are still checked here, so a missing one throws before the
            // reflective call.
            return localConstructor.newInstance(
                label ?: throw Util.missingProperty("label", "label", reader),
                count ?: throw Util.missingProperty("count", "count", reader),
                sourceName ?: throw Util.missingProperty("source_name", "source_name", reader),
                sourceUrl,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: IncidentClaimRequest?) {
        // Null is refused, and wrapping with nullSafe() allows it. All four keys are then written
        // in declaration order.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("source_name")
        stringAdapter.toJson(writer, value_.source_name)
        writer.name("source_url")
        stringAdapter.toJson(writer, value_.source_url)
        writer.endObject()
    }
}
