/*
 * Holds one impact file record decoded from JSON, with snake_case property names matching the
 * payload keys, optional nested story file and six-part sections, and defaults for any omitted
 * key.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter at build time, so a missing key takes the Kotlin default, such as
 * read_time 1, while an explicit JSON null for a non-nullable property like title fails decoding.
 */
@JsonClass(generateAdapter = true)
data class ImpactFileDetail(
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
    val update_count: Int = 0,
    val story_file: StoryFile? = null,
    val six_parts: ImpactSixParts? = null
)
