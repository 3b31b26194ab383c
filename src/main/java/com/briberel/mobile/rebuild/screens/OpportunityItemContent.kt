/*
 * Draws one OpportunityRow per index: it shows as saved when its id is in the shared set, and a
 * click navigates using its slug.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

import com.briberel.mobile.data.Opportunity
import com.briberel.mobile.rebuild.nav.R

private class OpportunityItemContent(
    private val items: List<Opportunity>,
    private val nav: NavHostController,
    private val saved: MutableState<Set<String>>,
) {
    @Composable
    fun LazyItemScope.Item(index: Int) {
        val item = items[index]
        // The save toggle is remembered per item, so a new handler is built only when the
        // opportunity itself changes.
        OpportunityRow(
            opportunity = item,
            saved = saved.value.contains(item.id),
            onToggleSaved = remember(item) { OpportunitySaveToggle(item, saved) },
            onClick = { nav.navigate(R.s12(item.slug)) },
        )
    }
}
