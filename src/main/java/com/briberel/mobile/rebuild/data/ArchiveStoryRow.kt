/*
 * Models one archived story record decoded from JSON by Moshi, with snake_case property names
 * matching the JSON keys directly. Nested section, linked promise and related story types are
 * decoded through their own adapters.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/**
 * The generated adapter fills any absent key from its declared default, so a bare object gives
 * views 0, read_time 1 and empty lists, while nullable fields such as lga and image stay null.
 */
@JsonClass(generateAdapter = true)
data class ArchiveStoryRow(
    val id: Int = 0, val slug: String = "", val title: String = "", val subheadline: String = "",
    val category: String = "", val category_label: String = "", val location: String = "",
    val lga: Int? = null, val lga_name: String? = null, val ward: Int? = null, val ward_name: String? = null,
    val verification_status: String = "", val verification_status_label: String = "",
    val reporter_credit: String = "", val author_name: String? = null,
    val image: String? = null, val content: String = "", val meta_description: String = "",
    val views: Int = 0, val read_time: Int = 1, val published_at: String? = null,
    val status: String? = null, val story_id: String? = null,
    val source_name: String = "", val source_url: String = "",
    val section: ArchiveSection? = null, val record_status: String = "",
    val update_count: Int = 0, val correction_count: Int = 0,
    val linked_promises: List<ArchiveLinkedPromise> = emptyList(),
    val related_stories: List<LinkedStory> = emptyList(),
)
