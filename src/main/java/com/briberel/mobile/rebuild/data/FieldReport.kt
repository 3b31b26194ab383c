/*
 * Holds one field report mapped to JSON by a Moshi adapter; every property has a default, so a
 * missing key yields an empty string, zero or null.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FieldReport(
    val id: Int = 0,
    val title: String = "",
    val report_type: String = "",
    val content: String = "",
    val location_text: String = "",
    val lga: Int? = null,
    val lga_name: String? = null,
    val category: Int? = null,
    val category_label: String? = null,
    val status: String = "",
    val submitted_by_name: String? = null,
    val created_at: String? = null,
)
