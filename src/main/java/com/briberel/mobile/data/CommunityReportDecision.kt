/*
 * Carries a decision on a community report; only action lacks a default.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommunityReportDecision(
    val action: String,
    val info_status: String = "",
    val internal_notes: String = "",
)
