/*
 * Work entry; id, title and route have no default, while subtitle and status do.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DashboardWorkItem(
    val id: Int,
    val title: String,
    val subtitle: String = "",
    val status: String = "",
    val route: String
)
