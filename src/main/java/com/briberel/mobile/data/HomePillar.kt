/*
 * Holds one pillar's title, body and route, none with a default.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) data class HomePillar(
    val title: String,
    val body: String,
    val route: String,
)
