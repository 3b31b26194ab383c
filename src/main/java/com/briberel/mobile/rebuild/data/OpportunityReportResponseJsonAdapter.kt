/*
 * Reads and writes an OpportunityReportResponse as a JSON object with the string keys detail,
 * message and status. fromJson matches each key against a fixed option table, reads its value
 * through one shared String adapter, and clears one bit in a mask for each field it reads. If all
 * three fields were read, it calls the normal constructor. Otherwise it passes the mask to
 * Kotlin's default-argument constructor, which is found by reflection once and then cached. toJson
 * always writes all three keys in the same order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * Moshi adapter for [OpportunityReportResponse].
 */
class OpportunityReportResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OpportunityReportResponse>() {

    /**
     * The index order here must match the when branches in fromJson: 0 is detail, 1 is message and
     * 2 is status.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("detail", "message", "status")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "detail")

    /**
     * Holds the default-argument constructor after its first reflective lookup; volatile so a
     * lookup by one thread is seen by others, and if two threads race, the lookup just runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<OpportunityReportResponse>? = null

    override fun fromJson(reader: JsonReader): OpportunityReportResponse {
        var detail: String? = null
        var message: String? = null
        var status: String? = null
        // A bit stays set for every field absent from the JSON, so its default value applies.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected rather than stored, and a repeated key
                    // overwrites the earlier value.
                    detail = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("detail", "detail", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                    mask = mask and 0x4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -8 is -1 with its low three bits cleared, so this holds only when all three keys
        // appeared; for example, a body with only detail leaves mask at -2 and falls through to
        // the constructor below.
        if (mask == -8) {
            return OpportunityReportResponse(
                detail = detail as String,
                message = message as String,
                status = status as String,
            )
        }

        // Some fields were missing: go through the synthetic constructor that fills in defaults.
        val localConstructor: Constructor<OpportunityReportResponse> = constructorRef
            ?: OpportunityReportResponse::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        return localConstructor.newInstance(detail, message, status, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: OpportunityReportResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("detail")
        stringAdapter.toJson(writer, value_.detail)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OpportunityReportResponse)"
}
