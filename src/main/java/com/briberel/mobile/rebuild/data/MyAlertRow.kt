/*
 * Represents one alert entry: ids, text fields, a read flag and optional timestamps. Every
 * property has a default, so any JSON key may be absent.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyAlertRow(
    val id: Int = 0,
    val alert: Int = 0,
    val title: String = "",
    val message: String = "",
    val kind: String = "",
    val link: String = "",
    val status: String = "",
    val is_read: Boolean = false,
    val read_at: String? = null,
    val created_at: String? = null
)
