package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/**
 * Every capability defaults to false, so a key absent from the JSON denies it.
 */
@JsonClass(generateAdapter = true)
data class IntelCapabilities(
    val can_manage_sources: Boolean = false,
    val can_review_desk: Boolean = false,
    val can_security: Boolean = false,
    val can_view_reports: Boolean = false,
    val can_manage_projects: Boolean = false,
    val can_manage_promises: Boolean = false,
    val can_submit_field_reports: Boolean = false,
)
