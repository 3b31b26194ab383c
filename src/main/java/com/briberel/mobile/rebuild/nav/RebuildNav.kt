package com.briberel.mobile.rebuild.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.briberel.mobile.KpnApplication
import com.briberel.mobile.core.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The rebuilt app's single navigation graph, with one route per screen.
 */
internal fun NavHostController.navigateTab(route: String) {
    // Meant for top-level tabs. Popping with saveState, single-top and restoreState together let
    // each tab keep its own back stack across switches, instead of tabs piling onto one another.
    navigate(route) {
        // Pop back to the start destination, keeping tab state for restoring later.
        popUpTo(graph.findStartDestination().id) { saveState = true }
        // Reselecting the tab that is already on top does not push a second copy of it.
        launchSingleTop = true
        // Brings back the stack saved for this route by an earlier popUpTo with saveState. A first
        // visit starts fresh.
        restoreState = true
    }
}

/**
 * Hosts the whole graph. deepLinkRoute is only checked for notification links and is never
 * navigated to directly.
 */
@Composable
fun RebuildApp(deepLinkRoute: String? = null) {
    val context = LocalContext.current
    // Cast once and remembered. It throws ClassCastException if the application class is not
    // KpnApplication.
    val app = remember { context.applicationContext as KpnApplication }
    // Every screen below receives this same api reference.
    val api = app.api
    val nav = rememberNavController()
    // Decided once when the graph composes.
    val signedIn = remember { app.session.access() != null }

    // Keyed on deepLinkRoute, so the effect runs again only when a different route value arrives.
    // Recomposing with the same value does not navigate a second time.
    LaunchedEffect(deepLinkRoute) {
        // Only deep links whose text contains "notification", in any letter case, do anything.
        // They also need a session to have existed at first composition. Every other route, and a
        // notification link that arrives before sign-in, is ignored. For example
        // "app/Notifications" opens s16, while "app/feed" does nothing.
        if (deepLinkRoute != null && signedIn && deepLinkRoute.contains("notification", ignoreCase = true)) {
            // Pushed on top of the start destination, so Back from s16 returns to the feed.
            nav.navigate("s16")
        }
    }

    // A 401 that the token refresh could not mend ends the session: show s105, which leads to sign in.
    LaunchedEffect(Unit) { app.sessionEvents.updates.collect { withContext(Dispatchers.Main) { nav.navigate("s105") } } }

    // The start destination follows the remembered signedIn flag, so signing in or out later does
    // not change it. A signed-out start goes through splash s01, and a signed-in start lands on
    // the feed s06.
    NavHost(navController = nav, startDestination = if (signedIn) "s06" else "s01") { rebuildRoutes(api, nav) }
}

/** Every route of the graph, each joined to its wrapper. */
internal fun NavGraphBuilder.rebuildRoutes(api: ApiClient, nav: NavHostController) {
        // Splash is popped inclusively, so Back from onboarding does not return to it.
        composable("s01") { with(RebuildNavRoute1(api, nav)) { Content(it) } }
        // Onboarding is likewise removed from the stack on the way to s03.
        composable("s02") { with(WelcomeContent(api, nav)) { invoke(it) } }
        composable("s76") { ArticleReviewRoute(api, nav)(this, it) }
        composable("s77") { MyMediaRoute(api, nav)(this, it) }
        composable("s78") { MediaReviewRoute(api, nav)(this, it) }
        composable("s79") { RebuildNavScr79Content(api, nav)(this, it) }
        composable("s86/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { with(RebuildNavRoute108(api, nav)) { Content(it) } }
        composable("s87") { with(RebuildNavRoute109(api, nav)) { Content(it) } }
        composable("s128", content = MediaUploadComposable(api, nav))
        composable("s132", content = AllMinutesComposable(api, nav))
        composable("s133/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { ReturnArticleDestination(api, nav)(this, it) }
        composable("s134/{id}", arguments = listOf(navArgument("id") { type = NavType.IntType })) { PublishConfirmDestination(api, nav)(this, it) }
        composable("s150") { AppearanceDestination(api, nav)(this, it) }
        composable("s207") { AttendanceLogsDestination(api, nav)(this, it) }
}
