/*
 * Moshi data class with one string and two doubles, defaulting to empty and zero.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrackingGeometry(
    val d: String = "",
    val x: Double = 0.0,
    val y: Double = 0.0,
)
