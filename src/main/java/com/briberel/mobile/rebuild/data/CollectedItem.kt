/*
 * Holds one collected item as read from JSON, with nested source, user, category, location and
 * relevance-reason records; property names are snake_case so they match the JSON keys without
 * renaming.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/**
 * Moshi uses a generated adapter here: absent keys keep their defaults, but an explicit null for a
 * non-nullable field such as title fails to parse.
 */
@JsonClass(generateAdapter = true)
data class CollectedItem(
    val id: Int = 0,
    val title: String = "",
    val summary: String = "",
    val text: String = "",
    val source: StaffSourceRef? = null,
    val original_url: String = "",
    val canonical_url: String = "",
    val published_at: String? = null,
    val discovered_at: String? = null,
    val event_time: String? = null,
    val fetch_status: String = "",
    val fetch_status_label: String = "",
    val relevance: String? = null,
    val relevance_label: String? = null,
    val relevance_reasons: List<RelevanceReason> = emptyList(),
    val relevance_manual: Boolean = false,
    val processed_at: String? = null,
    val desk_state: String = "",
    val desk_state_label: String = "",
    val cluster: Int? = null,
    val duplicate_of: Int? = null,
    val assigned_to: StaffUserRef? = null,
    val article: Int? = null,
    val categories: List<StaffCategoryRef> = emptyList(),
    val locations: List<CollectedItemLocation> = emptyList()
)
