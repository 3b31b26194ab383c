/*
 * Report request body: reason is required, while details and contact default to null.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpportunityReportRequest(
    val reason: String,
    val details: String? = null,
    val contact: String? = null,
)
