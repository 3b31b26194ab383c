/*
 * Record of a state string, a last_run value of any type, minute counts and a missed flag.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CycleHealth(
    val state: String = "",
    val last_run: Any? = null,
    val expected_minutes: Int = 0,
    val gap_minutes: Int? = null,
    val missed: Boolean = false,
)
