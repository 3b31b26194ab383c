/*
 * Correction record with defaults on every property, so JSON missing any key can still build it.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoryCorrection(
    val id: Int = 0,
    val kind: String = "",
    val kind_label: String = "",
    val text: String = "",
    val created_at: String? = null
)
