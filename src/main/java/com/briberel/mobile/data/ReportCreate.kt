/*
 * Report creation payload: title and content are required, and the other four fields fall back to
 * defaults.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportCreate(
    val title: String,
    val content: String,
    val period: String = "",
    val deadline: String? = null,
    val report_type: String? = null,
    val submitted_to: Int? = null
)
