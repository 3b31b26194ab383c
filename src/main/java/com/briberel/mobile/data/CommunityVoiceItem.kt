/*
 * Holds one community feed entry decoded from JSON, covering both citizen reports and editorial
 * pieces in one shape, with content_type telling which fields apply. Since lga may arrive as a
 * number or a string, computed properties read it either way, and getReport copies the report
 * fields into a CommunityReport.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

/**
 * Defaults cover missing JSON keys, so an entry without content_type counts as a report.
 */
@JsonClass(generateAdapter = true)
data class CommunityVoiceItem(
    val id: Int = 0,
    val content_type: String = "REPORT",
    val reporter_name: String = "",
    val reporter_phone: String = "",
    val submitted_by: Int? = null,
    val ward: Int? = null,
    val zone: Int? = null,
    val location_details: String = "",
    val incident_date: String = "",
    val incident_time: String? = null,
    val category: String = "COMMUNITY",
    val lga_name: String? = null,
    val ward_name: String? = null,
    val what_happened: String = "",
    val who_was_involved: String = "",
    val why_is_it_important: String = "",
    val evidence_image: String? = null,
    val evidence_video: String? = null,
    val status: String = "PENDING",
    val info_status: String = "",
    val internal_notes: String = "",
    val created_at: String? = null,
    val lga: Any? = null,

    // Editorial fields
    val title: String? = null,
    val body: String? = null,
    val context: String? = null,
    val attribution: String? = null,
    val format: String? = null,
    val format_label: String? = null,
    val platform: String? = null,
    val source_url: String? = null,
    val image_url: String? = null,
    val is_summary: Boolean = false,
    val published_at: String? = null,
) {
    /**
     * Case-insensitive, so "editorial" also matches.
     */
    val isEditorial: Boolean get() = content_type.equals("EDITORIAL", ignoreCase = true)

    /**
     * A numeric lga such as 12.0 becomes 12, with any fraction dropped; a string or null gives
     * null.
     */
    val lgaId: Int?
        get() = when (val v = lga) {
            is Number -> v.toInt()
            else -> null
        }

    /**
     * lga_name wins when present; otherwise lga is used only if it is a non-blank string, so a
     * numeric lga alone gives null.
     */
    val lgaLabel: String?
        get() = lga_name ?: (lga as? String)?.takeIf { it.isNotBlank() }

    /**
     * A string lga is lost here because lga goes through lgaId, and editorial fields are not
     * copied.
     */
    fun getReport(): CommunityReport {
        return CommunityReport(
            id = id,
            reporter_name = reporter_name,
            reporter_phone = reporter_phone,
            submitted_by = submitted_by,
            ward = ward,
            lga = lgaId,
            zone = zone,
            location_details = location_details,
            incident_date = incident_date,
            incident_time = incident_time,
            category = category,
            lga_name = lga_name,
            ward_name = ward_name,
            what_happened = what_happened,
            who_was_involved = who_was_involved,
            why_is_it_important = why_is_it_important,
            evidence_image = evidence_image,
            evidence_video = evidence_video,
            status = status,
            info_status = info_status,
            internal_notes = internal_notes,
            created_at = created_at,
        )
    }
}
