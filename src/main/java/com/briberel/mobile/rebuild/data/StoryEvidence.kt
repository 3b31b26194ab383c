/*
 * Holds one evidence item read from JSON; every property has a default, so absent keys still yield
 * an object.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoryEvidence(
    val id: Int = 0,
    val kind: String = "",
    val kind_label: String = "",
    val title: String = "",
    val url: String = "",
    val file: String? = null,
    val description: String = "",
    val created_at: String? = null,
)
