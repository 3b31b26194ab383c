/*
 * Holds the member summary: status and zone bar rows, recent member rows and a total, each
 * defaulting to empty or zero.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IctMembers(
    val member_status_bars: List<BarRow> = emptyList(),
    val member_zone_bars: List<BarRow> = emptyList(),
    val recent_members: List<IctMemberRow> = emptyList(),
    val total_members: Int = 0,
)
