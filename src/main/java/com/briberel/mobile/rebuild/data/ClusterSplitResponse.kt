package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/** The cluster left after a split, with the new cluster made from the split-off items. */
@JsonClass(generateAdapter = true)
data class ClusterSplitResponse(
    val id: Int = 0,
    val ref: String = "",
    val title: String = "",
    val member_count: Int = 0,
    val new_cluster: ClusterRow? = null,
)
