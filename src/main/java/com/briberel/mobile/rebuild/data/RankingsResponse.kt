/*
 * Wraps two lists of RankingRow, each empty when its key is absent.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RankingsResponse(
    val results: List<RankingRow> = emptyList(),
    val rankings: List<RankingRow> = emptyList(),
)
