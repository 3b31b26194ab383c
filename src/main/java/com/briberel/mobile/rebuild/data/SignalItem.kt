/*
 * Holds one story or signal record whose snake_case property names match the JSON keys, so Moshi
 * can map them without renaming.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/**
 * Moshi codegen builds this class's adapter at compile time. A key missing from the JSON takes the
 * property's default, for example read_time 1 or an empty string. Nullable fields such as lga stay
 * null when absent, while an explicit null for a non-nullable field such as title makes parsing
 * fail.
 */
@JsonClass(generateAdapter = true)
data class SignalItem(
    val id: Int = 0,
    val slug: String = "",
    val title: String = "",
    val subheadline: String = "",
    val category: String = "",
    val category_label: String = "",
    val location: String = "",
    val lga: Int? = null,
    val lga_name: String? = null,
    val ward: Int? = null,
    val ward_name: String? = null,
    val verification_status: String = "",
    val verification_status_label: String = "",
    val reporter_credit: String = "",
    val author_name: String? = null,
    val image: String? = null,
    val content: String = "",
    val meta_description: String = "",
    val views: Int = 0,
    val read_time: Int = 1,
    val published_at: String? = null,
    val status: String? = null,
    val story_id: String? = null,
    val source_name: String = "",
    val source_url: String = "",
    val story_kind: String = "",
    val signal_category: String = "",
    val signal_category_label: String = "",
    val signal_confidence: String = "",
    val signal_confidence_label: String = "",
    val signal_observation: String = "",
    val signal_horizon: String = ""
)
