/*
 * Holds one archived opportunity as parsed from JSON, with snake_case property names matching the
 * JSON keys one to one.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/**
 * Moshi codegen builds the adapter at compile time: a key missing from the JSON takes the default
 * shown, so status becomes "CLOSED", but an explicit null for a non-nullable field such as title
 * fails parsing.
 */
@JsonClass(generateAdapter = true)
data class OpportunityArchiveItem(
    val id: Int = 0,
    val slug: String = "",
    val title: String = "",
    val category: String = "",
    val category_label: String = "",
    val organization: String = "",
    val provider: String? = null,
    val description: String = "",
    val requirements: String = "",
    val benefits: String = "",
    val deadline: String? = null,
    val opens_at: String? = null,
    val location_text: String? = null,
    val lga: Int? = null,
    val lga_name: String? = null,
    val nigerians_eligible: Boolean? = null,
    val verification_source: String? = null,
    val status: String = "CLOSED",
    val status_label: String = "",
    val is_featured: Boolean = false,
    val external_apply_link: String = "",
    val application_link: String? = null,
    val created_at: String? = null,
    val updated_at: String? = null,
)
