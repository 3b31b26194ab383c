package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

/**
 * A single opportunity.
 *
 * Property names match the JSON keys one to one, so Moshi needs no
 * per-field name mapping.
 */
@JsonClass(generateAdapter = true)
data class Opportunity(
    val id: Int = 0,
    val slug: String = "",
    val title: String = "",
    val category: String = "",
    val organization: String = "",
    val description: String = "",
    val requirements: String = "",
    val benefits: String = "",
    val deadline: String? = null,
    val status: String = "OPEN",
    val is_featured: Boolean = false,
    val external_apply_link: String = "",
    val created_at: String? = null,
    val updated_at: String? = null,
    val provider: String? = null,
    val opens_at: String? = null,
    val location_text: String? = null,
    val lga: Int? = null,
    val lga_name: String? = null,
    val nigerians_eligible: Boolean? = null,
    val verification_source: String? = null,
    val application_link: String? = null
)
