/*
 * Holds one merge result read from JSON. Each field has a default of zero, empty text or null,
 * which is used when its key is absent.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClusterMergeResponse(
    val id: Int = 0,
    val ref: String = "",
    val title: String = "",
    val state: String = "",
    val state_label: String = "",
    val desk_state: String = "",
    val desk_state_label: String = "",
    val member_count: Int = 0,
    val decision: DeskDecision? = null,
)
