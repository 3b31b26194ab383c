/*
 * Eight integer counts, each defaulting to 0 when absent from JSON, mapped by IctStatsJsonAdapter
 * under the same keys.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IctStats(
    val total_members: Int = 0,
    val verified_members: Int = 0,
    val pending_verification: Int = 0,
    val position_holders: Int = 0,
    val published_articles: Int = 0,
    val open_opportunities: Int = 0,
    val pending_community_reports: Int = 0,
    val new_listing_reports: Int = 0,
)
