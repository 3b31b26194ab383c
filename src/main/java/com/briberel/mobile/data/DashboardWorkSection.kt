/*
 * Holds one dashboard section of work items, parsed by a generated Moshi adapter; fields missing
 * from the JSON take the defaults below.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DashboardWorkSection(
    val key: String,
    val title: String,
    val route: String,
    val empty_message: String = "No work items available.",
    val items: List<DashboardWorkItem> = emptyList()
)
