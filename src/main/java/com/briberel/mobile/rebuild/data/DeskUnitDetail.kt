package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/**
 * Staff clarification desk detail.
 *
 * Carries the unit summary, the members, decisions, available actions and
 * a credibility block. Every field has a default, so the Moshi adapter
 * doesn't require it on the wire.
 */
@JsonClass(generateAdapter = true)
data class DeskUnitDetail(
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
    val decisions: List<DeskDecision> = emptyList(),
    val available_actions: List<DeskActionOption> = emptyList(),
    val credibility: List<CredibilityRow> = emptyList(),
    val can_assign: Boolean = false,
    val can_merge_split: Boolean = false,
    val can_convert: Boolean = false,
    val can_create_project: Boolean = false,
    /** Project ids linked to this unit. */
    val unit_projects: List<Int> = emptyList(),
    /** Current working text of the article body. */
    val working_text: String = "",
    /** Other clusters related to this unit. */
    val other_clusters: List<OtherClusterRef> = emptyList(),
    val decision: DeskDecision? = null,
)
