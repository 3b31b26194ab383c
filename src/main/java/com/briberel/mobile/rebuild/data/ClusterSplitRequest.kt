package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/** The collected items to move out of a cluster into a new one. */
@JsonClass(generateAdapter = true)
data class ClusterSplitRequest(
    val items: List<Int>,
    val note: String = "",
)
