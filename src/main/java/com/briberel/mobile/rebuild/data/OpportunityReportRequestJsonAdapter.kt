/*
 * Reads and writes OpportunityReportRequest JSON with the keys reason, details and contact.
 * fromJson requires reason and uses a mask to track which of the two optional keys appeared. It
 * then either calls the constructor directly or passes the mask to a cached reflective defaults
 * constructor, so that absent optional fields take their declared defaults. toJson writes all
 * three keys in order.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OpportunityReportRequestJsonAdapter(
    moshi: com.squareup.moshi.Moshi,
) : com.squareup.moshi.JsonAdapter<OpportunityReportRequest>() {
    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of("reason", "details", "contact")

    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "reason")

    private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "details")

    @Volatile
    private var constructorRef: Constructor<OpportunityReportRequest>? = null

    /**
     * Capacity 46 equals the length of the result: 21 for the prefix, 24 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): kotlin.String = buildString(46) {
            append("GeneratedJsonAdapter(").append("OpportunityReportRequest")
            append(')')
        }

    override
    fun fromJson(reader: com.squareup.moshi.JsonReader): OpportunityReportRequest {
        var reason: kotlin.String? = null
        var details: kotlin.String? = null
        var contact: kotlin.String? = null
        // A cleared bit marks an optional parameter read from the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // reason clears no mask bit because it has no default; a JSON null throws
                // unexpectedNull, and a missing key is caught after the loop by missingProperty.
                0 -> reason = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reason",
                        "reason", reader)

                1 -> {
                    details = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }

                2 -> {
                    contact = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff9 is -1 with bits 1 and 2 cleared, so the direct call happens only when both
        // details and contact appeared, even if as null; with only details present the mask is
        // 0xfffffffd, and the defaults constructor fills contact.
        if (mask0 == 0xfffffff9.toInt()) {
            return OpportunityReportRequest(
                reason = reason ?: throw Util.missingProperty("reason", "reason", reader),
                details = details,
                contact = contact,
            )
        }
        // Missing parameters are filled in by the synthetic defaults constructor.
        val localConstructor: Constructor<OpportunityReportRequest> = this.constructorRef
            ?: OpportunityReportRequest::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Arguments follow the lookup's parameter order: the three fields, the mask, then null for
        // the marker.
        return localConstructor.newInstance(
            reason ?: throw Util.missingProperty("reason", "reason", reader),
            details,
            contact,
            mask0,
            null,
        )
    }

    override
    fun toJson(writer: com.squareup.moshi.JsonWriter, value_: OpportunityReportRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reason")
        stringAdapter.toJson(writer, value_.reason)
        writer.name("details")
        nullableStringAdapter.toJson(writer, value_.details)
        writer.name("contact")
        nullableStringAdapter.toJson(writer, value_.contact)
        writer.endObject()
    }
}
