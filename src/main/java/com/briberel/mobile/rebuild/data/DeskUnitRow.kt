/*
 * Holds one desk unit row as it arrives in JSON. Every field has a default, so the Moshi adapter
 * can still build a row when keys are missing.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeskUnitRow(
    val ref: String = "",
    val kind: String = "",
    val id: Int = 0,
    val title: String = "",
    val desk_state: String = "",
    val desk_state_label: String = "",
    val category: StaffCategoryRef? = null,
    val lga: StaffLgaRef? = null,
    val relevance: String? = null,
    val first_seen: String? = null,
    val member_count: Int = 0,
    val assigned_to: StaffUserRef? = null,
)
