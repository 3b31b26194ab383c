/*
 * Expense record mapped to JSON by Moshi; every field has a default, so any key may be absent.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Expense(
    val id: Int = 0,
    val description: String = "",
    val amount: String = "0",
    val category: String = "OTHER",
    val notes: String = "",
    val date: String = ""
)
