/*
 * Holds one impact-file record parsed from JSON, with property names matching the snake_case keys
 * exactly so no renaming is needed. Missing keys take the defaults; for example, read_time falls
 * back to 1 rather than 0.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/**
 * Moshi codegen builds this adapter at compile time. A non-null field given an explicit JSON null
 * fails to parse, so keys that may be null are declared nullable.
 */
@JsonClass(generateAdapter = true)
data class ImpactFileItem(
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
    val impact_category: String = "",
    val impact_category_label: String = "",
    val update_count: Int = 0
)
