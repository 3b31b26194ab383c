/*
 * Legal opinion draft whose three properties all default when absent from JSON.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LegalOpinionDraft(
    val legal_opinion: String = "",
    val legal_approved: Boolean = false,
    val updated_at: String? = null
)
