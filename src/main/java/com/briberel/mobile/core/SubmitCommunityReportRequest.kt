/*
 * Sends a community report as one multipart call: the report's text fields become plain-text
 * parts, and the optional image and video Uris become upload parts.
 */
package com.briberel.mobile.core

import android.app.Application
import android.net.Uri
import com.briberel.mobile.data.CommunityReport
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun submitCommunityReportRequest(report: CommunityReport, model: AppViewModel, image: Uri?, video: Uri?) = run {
    // These six fields always go in; the map is made mutable so the optional time can be added.
    val parts = mapOf(
        "location_details" to report.location_details,
        "incident_date" to report.incident_date,
        "category" to report.category,
        "what_happened" to report.what_happened,
        "who_was_involved" to report.who_was_involved,
        "why_is_it_important" to report.why_is_it_important
    ).toMutableMap()
    // A null or blank time is left out rather than sent as an empty part.
    if (!report.incident_time.isNullOrBlank()) parts["incident_time"] = report.incident_time
    val files = buildList {
        if (image != null) add(uploadPart(model.getApplication<Application>(), image, "evidence_image"))
        if (video != null) add(uploadPart(model.getApplication<Application>(), video, "evidence_video"))
    }
    model.api.createCommunityReportMultipart(
        parts.mapValues { it.value.toRequestBody("text/plain".toMediaType()) },
        files
    )
}
