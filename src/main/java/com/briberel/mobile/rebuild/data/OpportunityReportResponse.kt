/*
 * Report response; each field defaults to an empty string when absent.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpportunityReportResponse(
    val detail: String = "",
    val message: String = "",
    val status: String = "",
)
