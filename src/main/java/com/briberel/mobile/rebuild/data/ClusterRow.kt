/*
 * Holds one cluster record decoded from JSON by Moshi, with nested category, area and assignee
 * references; defaults let absent keys decode as empty strings, zero or null.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter maps each snake_case property straight to the JSON key of the same
 * name.
 */
@JsonClass(generateAdapter = true)
data class ClusterRow(
    val id: Int = 0,
    val ref: String = "",
    val title: String = "",
    val state: String = "",
    val state_label: String = "",
    val created_from: String = "",
    val desk_state: String = "",
    val desk_state_label: String = "",
    val category: StaffCategoryRef? = null,
    val primary_lga: StaffLgaRef? = null,
    val member_count: Int = 0,
    val earliest: String? = null,
    val latest: String? = null,
    val assigned_to: StaffUserRef? = null,
    val article: Int? = null,
    val merged_into: Int? = null,
    val created_at: String? = null,
    val updated_at: String? = null,
)
