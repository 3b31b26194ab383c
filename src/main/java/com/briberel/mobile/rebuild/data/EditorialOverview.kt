/*
 * Holds an editorial summary for Moshi's generated adapter: item counts by state and by kind, a
 * total, brain_waiting and brain_queued counts, permission and feature flags, and lists of recent
 * items, sources and link checks, with a default for every field.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EditorialOverview(
    val items_by_state: Map<String, Int> = emptyMap(),
    val items_by_kind: Map<String, Int> = emptyMap(),
    val total_items: Int = 0,
    val brain_waiting: Int = 0,
    val brain_queued: Int = 0,
    val control: EditorialControl? = null,
    val feature_enabled: Boolean = false,
    val can_manage: Boolean = false,
    val can_edit: Boolean = false,
    val recent_items: List<EditorialItemRow> = emptyList(),
    val sources: List<EditorialSourceMini> = emptyList(),
    val links: List<EditorialLinkCheck> = emptyList(),
)
