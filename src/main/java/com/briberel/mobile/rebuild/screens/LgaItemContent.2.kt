/*
 * Renders the LGA row at an index as a clickable card, with LgaCardBody as its content and
 * LgaNavigateAction as its click handler.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.briberel.mobile.rebuild.data.IntelLgaRow
import com.briberel.mobile.rebuild.ui.KpnCard

internal class LgaItemContent(private val items: List<IntelLgaRow>, private val nav: NavHostController) :
    @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val lga = items[index]
        // Keyed on nav and lga, so the same action object survives recomposition and is rebuilt
        // only when either changes.
        val target = remember(nav, lga) { LgaNavigateAction(nav, lga) }
        KpnCard(
            onClick = target,
            content = { LgaCardBody(lga).invoke(this) },
        )
    }
}
