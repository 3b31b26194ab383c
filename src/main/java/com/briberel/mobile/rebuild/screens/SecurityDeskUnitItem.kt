/*
 * Draws one desk unit of a lazy list as a KpnCard holding SecurityDeskUnitBody, and the card's
 * click passes the same detail to SecurityDeskOpenUnitAction.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.briberel.mobile.rebuild.data.DeskUnitDetail
import com.briberel.mobile.rebuild.ui.KpnCard

internal class SecurityDeskUnitItem(
    private val items: List<DeskUnitDetail>,
    private val navController: NavHostController,
) {
    @Composable operator fun invoke(scope: LazyItemScope, index: Int) {
        // The click lambda captures this detail, so the action receives the item that was drawn.
        val detail = items[index]
        KpnCard(
            onClick = { SecurityDeskOpenUnitAction(navController, detail) },
        ) {
            SecurityDeskUnitBody(detail)
        }
    }
}
