/*
 * Holds a list of intel sources plus a manage flag, both defaulted.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IntelSourceListResponse(
    val results: List<IntelSource> = emptyList(),
    val can_manage_sources: Boolean = false,
)
