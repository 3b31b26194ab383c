/*
 * Carries two free-text fields, both defaulting to empty strings when absent.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImpactRemains(
    val what_is_unknown: String = "",
    val what_to_watch: String = ""
)
