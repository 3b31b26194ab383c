/*
 * Holds the fields of a save request, converted to and from JSON by a generated Moshi adapter;
 * only name and url lack defaults.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IntelSourceSaveRequest(
    val id: Int? = null,
    val name: String,   // required
    val kind: String = "",
    val url: String,    // required
    val feed: String = "",
    val allowed_hosts: String = "",
    val keywords: String = "",
    val max_items: Int = 5,
    val enabled: Boolean = true,
    val connector_kind: String = "",
    val poll_interval_minutes: Int = 30,
    val home_lga: Int? = null,
)
