/*
 * Pairs an opinion text with an approval flag; both keys are required in JSON.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LegalOpinionRequest(
    val legal_opinion: String,
    val legal_approved: Boolean
)
