/*
 * Shows the briefing's summary stats as label and value pairs inside one card, in list order, as a
 * lazy-list item.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.briberel.mobile.rebuild.data.BriefingData
import com.briberel.mobile.rebuild.ui.KpnCard

// The briefing's summary stats in a card (KpnCard).
class BriefingDetailStats(private val data: BriefingData) {
    @Composable
    fun LazyItemScope.Content() {
        KpnCard {
            // An empty stats list still calls KpnCard, just with no rows inside it.
            data.stats.forEach { st -> Staff2Meta(st.label, st.value.toString()) }
        }
    }
}
