/*
 * Footer item for a lazy list: a card labelled "All promise records" that navigates to the route
 * s35 when clicked.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.briberel.mobile.rebuild.ui.KpnCard

internal class PromiseTrackerFooter(private val nav: NavHostController) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        KpnCard(onClick = { nav.navigate("s35") }) { L0(txt = "All promise records") }
    }
}
