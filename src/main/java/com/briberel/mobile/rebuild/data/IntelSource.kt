/*
 * Holds one intelligence source record decoded from JSON, where property names match the
 * snake_case keys and defaults fill keys that are absent, while nullable fields such as health
 * stay null.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/**
 * Moshi's code generation builds this class's adapter at compile time, so decoding needs no
 * reflection.
 */
@JsonClass(generateAdapter = true)
data class IntelSource(
    val id: Int = 0,
    val name: String = "",
    val kind: String = "",
    val kind_label: String = "",
    val url: String = "",
    val feed: String = "",
    val connector_kind: String = "",
    val connector_kind_label: String = "",
    val poll_interval_minutes: Int = 0,
    val keywords: String = "",
    val allowed_hosts: String = "",
    val max_items: Int = 0,
    val enabled: Boolean = false,
    val home_lga: Int? = null,
    val home_lga_name: String? = null,
    val last_success_at: String? = null,
    val last_error: String = "",
    val consecutive_failures: Int = 0,
    val health_state: String = "",
    val health: SourceHealthData? = null,
    val created_at: String? = null,
)
