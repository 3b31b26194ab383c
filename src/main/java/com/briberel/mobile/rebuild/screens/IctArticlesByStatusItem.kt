/*
 * Renders the articles-by-status section: a title, an 8 dp gap, then a card with one label/count
 * row for each entry of the overview's campaign_status_counts.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briberel.mobile.rebuild.data.IctOverview
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.SectionTitle

internal class IctArticlesByStatusItem(val overview: IctOverview) {

    @Composable
    fun invoke(scope: LazyItemScope) {
        SectionTitle("Articles by status")
        Spacer(Modifier.height(8.dp))
        KpnCard {
            // Rows follow the list's order with no sorting or merging, so duplicate labels show as
            // separate rows, and an empty list leaves the card with no rows.
            overview.campaign_status_counts.forEach {
                Staff2Meta(it.label, it.value.toString())
            }
        }
    }
}
