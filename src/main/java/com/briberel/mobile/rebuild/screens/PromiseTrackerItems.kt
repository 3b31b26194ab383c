/*
 * Draws the promise item at a given index as a row. Clicking the row navigates to the destination
 * that R.s10 builds from that item's id.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.briberel.mobile.rebuild.data.PromiseItem
import com.briberel.mobile.rebuild.nav.R

internal class PromiseTrackerItems(private val items: List<PromiseItem>, private val nav: NavHostController) {
    @Composable
    fun invoke(scope: LazyItemScope, i: Int) {
        val it = items[i]
        // The click lambda captures this item, so it opens the route for the row that was drawn.
        PromiseRow(it) { nav.navigate(R.s10(it.id)) }
    }
}
