/*
 * Converts JSON objects to and from IntelCapabilities for Moshi. fromJson walks the object's keys,
 * ignores unknown ones and reads each known flag through one shared Boolean adapter, clearing that
 * flag's bit in an int mask. When all seven flags were present, it builds the object directly.
 * Otherwise the mask goes to the default-arguments constructor, looked up once by reflection and
 * cached, so missing flags become false. toJson writes all seven keys in a fixed order whether or
 * not they hold defaults.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [IntelCapabilities]. Missing fields fall back to the
 * defaults through the synthetic default-arguments constructor.
 */
class IntelCapabilitiesJsonAdapter(moshi: Moshi) : JsonAdapter<IntelCapabilities>() {
    /**
     * selectName returns the position in this list, so the order must match the numbered when
     * branches in fromJson and bits 0..6 of the mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "can_manage_sources",
        "can_review_desk",
        "can_security",
        "can_view_reports",
        "can_manage_projects",
        "can_manage_promises",
        "can_submit_field_reports",
    )

    /**
     * One adapter reads and writes all seven flags; the name passed is only the first key.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(java.lang.Boolean.TYPE, emptySet(), "can_manage_sources")

    @Volatile
    private var constructorRef: Constructor<IntelCapabilities>? = null

    override fun toString(): String = "GeneratedJsonAdapter(IntelCapabilities)"

    override fun fromJson(reader: JsonReader): IntelCapabilities {
        var canManageSources = false
        var canReviewDesk = false
        var canSecurity = false
        var canViewReports = false
        var canManageProjects = false
        var canManagePromises = false
        var canSubmitFieldReports = false
        // Starts with every bit set; each flag read clears its own bit, and bits left set tell the
        // synthetic constructor which defaults to apply.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped name and value together, so new server flags
                    // do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws instead of falling back to false; a key that appears
                    // twice keeps its last value.
                    canManageSources = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("can_manage_sources", "can_manage_sources", reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    canReviewDesk = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("can_review_desk", "can_review_desk", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    canSecurity = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("can_security", "can_security", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    canViewReports = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("can_view_reports", "can_view_reports", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    canManageProjects = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("can_manage_projects", "can_manage_projects", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    canManagePromises = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("can_manage_promises", "can_manage_promises", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    canSubmitFieldReports = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("can_submit_field_reports", "can_submit_field_reports", reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 through 6 of -1 clears 127, leaving -128, which happens only when every
        // flag was read.
        if (mask0 == -128) {
            // All fields present -> direct construct, no reflection needed.
            return IntelCapabilities(
                can_manage_sources = canManageSources,
                can_review_desk = canReviewDesk,
                can_security = canSecurity,
                can_view_reports = canViewReports,
                can_manage_projects = canManageProjects,
                can_manage_promises = canManagePromises,
                can_submit_field_reports = canSubmitFieldReports,
            )
        } else {
            // Seven primitive booleans, then the Int mask and the marker class, must match the
            // constructor's parameter list exactly or the lookup fails.
            val localConstructor: Constructor<IntelCapabilities> = this.constructorRef ?:
                IntelCapabilities::class.java.getDeclaredConstructor(
                    java.lang.Boolean.TYPE,
                    java.lang.Boolean.TYPE,
                    java.lang.Boolean.TYPE,
                    java.lang.Boolean.TYPE,
                    java.lang.Boolean.TYPE,
                    java.lang.Boolean.TYPE,
                    java.lang.Boolean.TYPE,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Example: only "can_security" arrives, so bit 2 is cleared and mask0 is -5; the other
            // six arguments are ignored and the defaults give false.
            return localConstructor.newInstance(
                canManageSources,
                canReviewDesk,
                canSecurity,
                canViewReports,
                canManageProjects,
                canManagePromises,
                canSubmitFieldReports,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: IntelCapabilities?) {
        // A null value throws here; wrap the adapter with nullSafe() to write null.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Every flag is written, including false defaults, so the output always has the same seven
        // keys.
        writer.name("can_manage_sources")
        booleanAdapter.toJson(writer, value.can_manage_sources)
        writer.name("can_review_desk")
        booleanAdapter.toJson(writer, value.can_review_desk)
        writer.name("can_security")
        booleanAdapter.toJson(writer, value.can_security)
        writer.name("can_view_reports")
        booleanAdapter.toJson(writer, value.can_view_reports)
        writer.name("can_manage_projects")
        booleanAdapter.toJson(writer, value.can_manage_projects)
        writer.name("can_manage_promises")
        booleanAdapter.toJson(writer, value.can_manage_promises)
        writer.name("can_submit_field_reports")
        booleanAdapter.toJson(writer, value.can_submit_field_reports)
        writer.endObject()
    }
}
