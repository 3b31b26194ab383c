/*
 * Holds one device registration row for Moshi JSON mapping; missing keys take defaults, with
 * platform set to "ANDROID" and is_active to true.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceRow(
    val id: Int? = null,
    val token: String = "",
    val device_id: String = "",
    val platform: String = "ANDROID",
    val app_version: String = "",
    val is_active: Boolean = true,
    val created_at: String? = null,
    val updated_at: String? = null,
)
