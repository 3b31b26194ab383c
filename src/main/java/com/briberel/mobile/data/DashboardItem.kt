/*
 * Labelled dashboard entry whose value may be any JSON type; every property has a default.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DashboardItem(
    val key: String = "",
    val label: String = "",
    val value: Any? = null,
    val currency: String? = null
)
