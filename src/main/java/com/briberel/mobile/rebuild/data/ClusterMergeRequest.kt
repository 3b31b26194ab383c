/*
 * Holds another cluster's id and a note that defaults to an empty string when omitted.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClusterMergeRequest(
    val other_cluster: Int,
    val note: String = "",
)
