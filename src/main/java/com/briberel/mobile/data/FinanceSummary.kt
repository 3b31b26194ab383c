/*
 * Finance totals for one scope, with money amounts as strings and every field defaulted.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FinanceSummary(
    val scope: String = "GENERAL",
    val total_income: String = "0",
    val total_expenses: String = "0",
    val balance: String = "0",
    val pending_donations: Int = 0
)
