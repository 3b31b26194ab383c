/*
 * A key and label pair, both defaulting to empty strings.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlertRuleKindOption(
    val key: String = "",
    val label: String = "",
)
