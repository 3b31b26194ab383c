/*
 * Fills a statistics grid with eight fixed label/value pairs read from the overview's stats block,
 * each number turned into text before it is passed on.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.briberel.mobile.rebuild.data.IctOverview

internal class IctOverviewStatsItem(val overview: IctOverview) {

    @Composable
    fun invoke(scope: LazyItemScope) {
        // The list order is the order Staff2StatGrid receives, and each label is paired with its
        // stats field in place, so adding a figure means adding one pair here and a matching field
        // on stats.
        Staff2StatGrid(
            listOf(
                "Total members" to overview.stats.total_members.toString(),
                "Verified members" to overview.stats.verified_members.toString(),
                "Pending verification" to overview.stats.pending_verification.toString(),
                "Position holders" to overview.stats.position_holders.toString(),
                "Published articles" to overview.stats.published_articles.toString(),
                "Open opportunities" to overview.stats.open_opportunities.toString(),
                "Pending community reports" to overview.stats.pending_community_reports.toString(),
                "Suspicious-listing reports" to overview.stats.new_listing_reports.toString(),
            ),
        )
    }
}
