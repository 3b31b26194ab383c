/*
 * Carries one device token registration as JSON through a generated Moshi adapter; id defaults to
 * null and platform to ANDROID when omitted.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceRegistration(
    val id: Int? = null,
    val token: String,
    val device_id: String = "",
    val platform: String = "ANDROID",
    val app_version: String = "1.0.0",
    val is_active: Boolean = true
)
