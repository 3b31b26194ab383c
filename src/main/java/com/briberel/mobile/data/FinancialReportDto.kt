/*
 * Holds one financial report read from JSON; every field has a default, so any key may be absent,
 * and Moshi generates the adapter.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FinancialReportDto(
    val id: Int = 0,
    val title: String = "",
    val report_period: String = "",
    val total_income: String = "0",
    val total_expenses: String = "0",
    val report_file: String? = null,
    val summary: String = "",
    val prepared_by: Int? = null,
    val created_at: String? = null,
)
