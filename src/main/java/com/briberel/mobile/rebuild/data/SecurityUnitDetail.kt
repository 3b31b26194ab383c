/*
 * Holds one security unit as decoded from JSON, including its members, desk decisions, available
 * actions and incidents; every field has a default, so absent keys still decode.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter maps the snake_case property names straight to JSON keys and fills
 * absent keys from the Kotlin defaults, but an explicit JSON null in a non-nullable field fails
 * decoding.
 */
@JsonClass(generateAdapter = true)
data class SecurityUnitDetail(
    val ref: String = "",
    val kind: String = "",
    val id: Int = 0,
    val title: String = "",
    val desk_state: String = "",
    val desk_state_label: String = "",
    val category: StaffCategoryRef? = null,
    val lga: StaffLgaRef? = null,
    val relevance: String? = null,
    val relevance_label: String? = null,
    val member_count: Int = 0,
    val member_ids: List<Int> = emptyList(),
    val assigned_to: StaffUserRef? = null,
    val article: Int? = null,
    val is_sensitive: Boolean = false,
    val created_at: String? = null,
    val updated_at: String? = null,
    val members: List<CollectedItem> = emptyList(),
    val working_text: String = "",
    val decisions: List<DeskDecision> = emptyList(),
    val available_actions: List<DeskActionOption> = emptyList(),
    val incidents: List<SecurityIncidentRow> = emptyList(),
    val decision: DeskDecision? = null,
)
