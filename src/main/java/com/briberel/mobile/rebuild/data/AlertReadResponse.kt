/*
 * Holds an alert's id, read flag and optional read time, each defaulting when absent.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlertReadResponse(
    val id: Int = 0,
    val is_read: Boolean = false,
    val read_at: String? = null,
)
