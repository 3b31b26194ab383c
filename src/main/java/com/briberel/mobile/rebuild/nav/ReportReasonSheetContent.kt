/*
 * Shows the report reason sheet for a route, passing along the stored client and nav controller.
 */
package com.briberel.mobile.rebuild.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.screens.Scr157ReportReasonSheet

/** Report reason sheet. */
class ReportReasonSheetContent(
    private val client: ApiClient,
    private val nav: NavHostController,
) {
    /**
     * Because it is a member extension, an instance must be in scope to call it; the entry is
     * unused.
     */
    @Composable
    operator fun AnimatedContentScope.invoke(@Suppress("UNUSED_PARAMETER") it: NavBackStackEntry) {
        Scr157ReportReasonSheet(client, nav)
    }
}
