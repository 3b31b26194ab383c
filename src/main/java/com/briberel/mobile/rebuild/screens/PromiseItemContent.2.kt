/*
 * Draws one promise of the governance list as a card. The promise is looked up by index in items,
 * PromiseItemBody draws it, and a tap runs PromiseItemAction with the navigation controller.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

import com.briberel.mobile.rebuild.data.PromiseItem
import com.briberel.mobile.rebuild.ui.KpnCard

/** Body of the promise `items` lambda in Scr42Governance: one clickable card per promise. */
class PromiseItemContent(
    private val items: List<PromiseItem>,
    private val nav: NavHostController,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        val p = items[i]
        // Keyed on nav and the promise, so the click action is rebuilt only when either of them
        // changes.
        KpnCard(onClick = remember(nav, p) { PromiseItemAction(nav, p) }) {
            PromiseItemBody(p)
        }
    }
}
