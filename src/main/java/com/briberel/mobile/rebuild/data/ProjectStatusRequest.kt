/*
 * Holds a status string plus a note that defaults when absent.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectStatusRequest(
    val status: String,
    val note: String = "",
)
