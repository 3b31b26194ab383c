/*
 * Renders one incident row of a lazy list as a SecurityIncidentCard whose click passes that row to
 * openIncident with the given navigation controller.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.briberel.mobile.rebuild.data.SecurityIncidentRow

internal class SecurityDeskIncidentItem(
    private val items: List<SecurityIncidentRow>,
    private val navController: NavHostController,
) {
    @Composable operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie inside items, and the click lambda captures this row rather than the
        // index.
        val row = items[index]
        SecurityIncidentCard(
            row = row,
            onClick = { openIncident(navController, row) },
        )
    }
}
