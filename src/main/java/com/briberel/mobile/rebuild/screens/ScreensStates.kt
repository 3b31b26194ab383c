/*
 * Builds the Compose screens for the empty, error, offline, no-permission, session-expired,
 * notification-permission and not-found states. Each screen wraps one shared state view in
 * KpnScreen and applies the padding value that KpnScreen hands to its content lambda. Every action
 * goes through the NavHostController: it pops the back stack, switches to a tab with navigateTab,
 * or pushes a route with navigate. Only the notification screen has its own logic, a system
 * permission request whose result callback always returns to the previous screen.
 */
package com.briberel.mobile.rebuild.screens

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.nav.navigateTab
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.theme.KpnType
import com.briberel.mobile.rebuild.ui.EmptyView
import com.briberel.mobile.rebuild.ui.ErrorView
import com.briberel.mobile.rebuild.ui.KpnButton
import com.briberel.mobile.rebuild.ui.KpnScreen
import com.briberel.mobile.rebuild.ui.KpnSecondaryButton
import com.briberel.mobile.rebuild.ui.NoPermissionView
import com.briberel.mobile.rebuild.ui.NotFoundView
import com.briberel.mobile.rebuild.ui.OfflineView
import com.briberel.mobile.rebuild.ui.SessionExpiredView

/* =====================================================================
   States & Edge Cases  (S-101..S-107)
   --------------------------------------------------------------------
   S-106 Notification permission requests the system runtime
   permission via ActivityResultContracts.
   ===================================================================== */

// S-101 Empty state
@Composable fun Scr101EmptyState(client: ApiClient, nav: NavHostController) {
    // The padding value p from KpnScreen is applied to the Box before its content. The content is
    // aligned to the top start.
    KpnScreen("Stories", onBack = { nav.popBackStack() }) { p -> Box(Modifier.fillMaxSize().padding(p), contentAlignment = Alignment.TopStart) {
        // Refresh does not reload anything. It pops the back stack, so the user is returned to the
        // screen that opened this one.
        EmptyView(actionLabel = "Refresh", onAction = { nav.popBackStack() })
    } }
}

@Composable fun Scr102ErrorState(client: ApiClient, nav: NavHostController) {
    KpnScreen("Stories", onBack = { nav.popBackStack() }) { p -> Box(Modifier.fillMaxSize().padding(p), contentAlignment = Alignment.TopStart) {
        // Retry behaves like the back button: it pops the back stack.
        ErrorView(message = "", onRetry = { nav.popBackStack() })
    } }
}

@Composable fun Scr103Offline(client: ApiClient, nav: NavHostController) {
    KpnScreen("Stories", onBack = { nav.popBackStack() }) { p -> Box(Modifier.fillMaxSize().padding(p), contentAlignment = Alignment.TopStart) {
        // Retry pops the back stack here as well, so the previous screen is shown again.
        OfflineView(onRetry = { nav.popBackStack() })
    } }
}

@Composable fun Scr104NoPermission(client: ApiClient, nav: NavHostController) {
    KpnScreen("Tool", onBack = { nav.popBackStack() }) { p -> Box(Modifier.fillMaxSize().padding(p), contentAlignment = Alignment.TopStart) {
        // The action switches to the tab route "s15" through navigateTab, while the top-bar back
        // button pops the back stack instead.
        NoPermissionView("Back to Me", onAction = { nav.navigateTab("s15") })
    } }
}

@Composable fun Scr105SessionExpired(client: ApiClient, nav: NavHostController) {
    KpnScreen("Session", onBack = { nav.popBackStack() }) { p -> Box(Modifier.fillMaxSize().padding(p), contentAlignment = Alignment.TopStart) {
        // Sign in calls navigate("s03"), which pushes that route, so this screen stays on the back
        // stack beneath it.
        SessionExpiredView(onSignIn = { nav.navigate("s03") })
    } }
}

// S-106 Notification permission (system runtime permission)
@Composable fun Scr106NotificationPermission(client: ApiClient, nav: NavHostController) {
    // The launcher has to be registered during composition before the button can call launch on
    // it. The granted boolean is ignored, so granting and denying both pop back.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { _ ->
        // Whatever the result, return to the previous screen.
        nav.popBackStack()
    }
    KpnScreen("Notifications", onBack = { nav.popBackStack() }) { p ->
        Column(Modifier.fillMaxSize().padding(p).padding(horizontal = 36.dp),
            horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
            // An empty circular Surface, 96 dp wide and filled with soft2, sits above the heading.
            Surface(Modifier.size(96.dp), shape = CircleShape, color = KpnColors.soft2) {}
            Spacer(Modifier.height(22.dp))
            Text("Stay informed", color = KpnColors.ink, fontSize = 26.sp,
                fontWeight = FontWeight.Bold, fontFamily = KpnType.serif, textAlign = TextAlign.Center,
                lineHeight = 30.sp)
            Spacer(Modifier.height(8.dp))
            Text("Get story updates, announcements and approval decisions on this device.",
                color = KpnColors.muted, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodySmall)
            Spacer(Modifier.height(26.dp))
            KpnButton("Allow notifications", {
                // POST_NOTIFICATIONS is a runtime permission only from API 33 onward. On SDK 31
                // the tap pops straight back with no dialog. On SDK 34 the system dialog opens,
                // and the launcher callback pops back after the user answers.
                if (Build.VERSION.SDK_INT >= 33) launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
                else nav.popBackStack()
            }, Modifier.fillMaxWidth())
            Spacer(Modifier.height(10.dp))
            // Not now pops back without requesting the permission.
            KpnSecondaryButton("Not now", { nav.popBackStack() }, Modifier.fillMaxWidth())
        }
    }
}

@Composable fun Scr107NotFound(client: ApiClient, nav: NavHostController) {
    KpnScreen("Page", onBack = { nav.popBackStack() }) { p -> Box(Modifier.fillMaxSize().padding(p), contentAlignment = Alignment.TopStart) {
        // Go home switches to the tab route "s06" through navigateTab, while the top-bar back
        // button pops the back stack.
        NotFoundView("Go home", onAction = { nav.navigateTab("s06") })
    } }
}
