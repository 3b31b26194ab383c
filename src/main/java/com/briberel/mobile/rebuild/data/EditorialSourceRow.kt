package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/** Een bron/feed zoals de backend hem teruggeeft. */
@JsonClass(generateAdapter = true)
data class EditorialSourceRow(
    val id: Int = 0,
    val name: String = "",
    val kind: String = "",
    val kind_label: String = "",
    val url: String = "",
    val feed: String = "",
    val allowed_hosts: String = "",
    val keywords: String = "",
    val max_items: Int = 0,
    val enabled: Boolean = false,
    val connector_kind: String = "",
    val poll_interval_minutes: Int = 0,
    val consecutive_failures: Int = 0,
    val last_success_at: String? = null,
    val last_error: String = "",
    val created_at: String? = null,
)
