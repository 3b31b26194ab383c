/*
 * Holds the fields saved for an editorial source, mapped to and from JSON by a Moshi adapter; only
 * name and url lack defaults.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EditorialSourceSaveRequest(
    val name: String,
    val kind: String = "",
    val url: String,
    val feed: String = "",
    val allowed_hosts: String = "",
    val keywords: String = "",
    val max_items: Int = 5,
    val enabled: Boolean = false,
    val connector_kind: String = "",
    val poll_interval_minutes: Int = 30,
)
