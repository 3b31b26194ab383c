/*
 * JSON-mapped fields for a new field report; headline and report_text are required, and the rest
 * default to null.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FieldReportCreate(
    val headline: String,
    val report_text: String,
    val lga: Int? = null,
    val category: Int? = null,
    val occurred_at: String? = null,
)
