/*
 * Holds alert rows, count and unread numbers and optional next and previous strings, all with
 * defaults.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyAlertsResponse(
    val count: Int = 0,
    val next: String? = null,
    val previous: String? = null,
    val results: List<MyAlertRow> = emptyList(),
    val unread: Int = 0,
)
