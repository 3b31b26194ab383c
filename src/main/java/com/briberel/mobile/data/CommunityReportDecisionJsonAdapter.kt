/*
 * Converts CommunityReportDecision to and from JSON. fromJson matches keys by index in options,
 * reads each value through one shared String adapter and clears a mask bit for each defaultable
 * field found, and toJson writes all three keys in fixed order. The mask picks the plain
 * constructor or a reflected defaults constructor.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class CommunityReportDecisionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CommunityReportDecision>() {

    /**
     * The indexes 0, 1 and 2 of these names are the branches of the when in fromJson, so their
     * order must match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("action", "info_status", "internal_notes")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "action")

    /**
     * Volatile so that a constructor cached by one thread is seen by other threads; two threads
     * racing here only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CommunityReportDecision>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CommunityReportDecision)"

    override fun fromJson(reader: JsonReader): CommunityReportDecision {
        reader.beginObject()
        var action: String? = null
        var infoStatus: String? = null
        var internalNotes: String? = null
        // A set bit marks an optional field that was absent and takes its default value.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields don't fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    action = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected rather than treated as absent.
                    if (action == null) {
                        throw Util.unexpectedNull("action", "action", reader)
                    }
                }

                1 -> {
                    infoStatus = stringAdapter.fromJson(reader)
                    if (infoStatus == null) {
                        throw Util.unexpectedNull("info_status", "info_status", reader)
                    }
                    // Clears bit 1 (value 2). With both optional keys present, the mask is -1 & ~2
                    // & ~4 = -7.
                    mask = mask and 0x00000002.inv()
                }

                2 -> {
                    internalNotes = stringAdapter.fromJson(reader)
                    if (internalNotes == null) {
                        throw Util.unexpectedNull("internal_notes", "internal_notes", reader)
                    }
                    mask = mask and 0x00000004.inv()
                }
            }
        }
        reader.endObject()

        // A mask of -7 means no default is needed, so the casts below hold; a missing action still
        // throws.
        return if (mask == -7) {
            CommunityReportDecision(
                action = action ?: throw Util.missingProperty("action", "action", reader),
                info_status = infoStatus as String,
                internal_notes = internalNotes as String,
            )
        } else {
            // The defaults constructor takes the three values, an int mask naming the parameters
            // to default, and a marker.
            @Suppress("UNCHECKED_CAST")
            val localConstructor =
                constructorRef ?: CommunityReportDecision::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }

            // Absent fields pass null, and their set mask bits make the constructor ignore that
            // null. For example, JSON with only action keeps the mask at -1, so both strings
            // default to empty.
            localConstructor.newInstance(
                action ?: throw Util.missingProperty("action", "action", reader),
                infoStatus,
                internalNotes,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CommunityReportDecision?) {
        if (value_ == null) {
            // A null value is refused here; callers that must write null wrap this adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("action")
        stringAdapter.toJson(writer, value_.action)
        writer.name("info_status")
        stringAdapter.toJson(writer, value_.info_status)
        writer.name("internal_notes")
        stringAdapter.toJson(writer, value_.internal_notes)
        writer.endObject()
    }
}
