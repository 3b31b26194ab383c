/*
 * Turns each launch or new intent into a route through DeepLinkParser and stores it in Compose
 * state, so RebuildApp recomposes with the new target. The Compose content takes light or dark
 * from the saved appearance choice and the system setting, then colours the system bars to match.
 * On Android 13 and later it asks once, and only for a signed-in user, for permission to post
 * notifications. Intents that carry no link data leave the current route unchanged.
 */
package com.briberel.mobile

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.briberel.mobile.core.AppViewModel
import com.briberel.mobile.core.DeepLinkParser
import com.briberel.mobile.rebuild.nav.RebuildApp
import com.briberel.mobile.rebuild.theme.RebuildTheme

/**
 * Single-Activity host: installs the Rebuild theme and the Rebuild
 * navigation tree on Compose and routes notification/deep-link intents into
 * `RebuildApp` via [destination].
 */
class MainActivity : ComponentActivity() {

    /**
     * Registered as a field so it exists before the activity starts, which
     * registerForActivityResult requires. The empty callback means the grant result is ignored.
     */
    val permission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { }
    /**
     * Null means no deep link is pending. Because it is Compose state, setting it from onNewIntent
     * recomposes RebuildApp.
     */
    val destination = mutableStateOf<String?>(null)

    /** The shared state holder; created with the activity, so its boot and push jobs run from the start. */
    val appViewModel: AppViewModel by viewModels()

    private fun consume(intent: Intent?) {
        intent ?: return
        // Only intents with a data URI or one of these extras replace destination. A plain
        // launcher intent keeps the previous value.
        if (intent.data != null || intent.hasExtra("deep_link") || intent.hasExtra("link") ||
            intent.hasExtra("route") || intent.hasExtra("target_type")
        ) {
            // The final pair overrides the map's "deep_link" entry. With no deep_link extra, the
            // intent's data string is used instead. For example, a VIEW intent carrying only a URI
            // reaches the parser with deep_link set to that URI and every other entry null.
            destination.value = DeepLinkParser.fromPayload(
                mapOf(
                    "deep_link" to intent.getStringExtra("deep_link"),
                    "link" to intent.getStringExtra("link"),
                    "route" to intent.getStringExtra("route"),
                    "event" to intent.getStringExtra("event"),
                    "notification_id" to intent.getStringExtra("notification_id"),
                    "target_type" to intent.getStringExtra("target_type"),
                    "target_id" to intent.getStringExtra("target_id"),
                ) + ("deep_link" to (intent.getStringExtra("deep_link") ?: intent.dataString)),
            ).route
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        consume(intent)
        // Reading the lazy viewModels delegate creates the ViewModel now instead of on first use.
        appViewModel
        setContent {
            val app = application as KpnApplication
            // Runs when the content first enters composition. The prompted flag is set before the
            // request launches, so a dismissed or denied dialog is never shown again, even after
            // the activity is recreated.
            LaunchedEffect(Unit) {
                // Contextual opt-in — only for an authenticated user, once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    app.session.access() != null &&
                    !app.session.notificationPermissionPrompted() &&
                    ContextCompat.checkSelfPermission(
                        this@MainActivity, Manifest.permission.POST_NOTIFICATIONS,
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    app.session.markNotificationPermissionPrompted()
                    permission.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
            // Collection pauses while the lifecycle is below STARTED, yet still picks up the
            // latest choice on return.
            val choice by app.appearance.choice.collectAsStateWithLifecycle()
            val dark = choice.isDark(isSystemInDarkTheme())
            RebuildTheme(darkTheme = dark) {
                // Render the system-bar icons to match the forced theme, not the
                // device's light/dark setting (avoids light-on-light icons
                // when the in-app toggle disagrees with the OS).
                val bg = MaterialTheme.colorScheme.background.toArgb()
                // SideEffect runs after every successful recomposition, so the bars follow theme
                // switches without a restart.
                SideEffect {
                    window.statusBarColor = bg
                    window.navigationBarColor = bg
                    WindowCompat.getInsetsController(window, window.decorView).apply {
                        // The light-bar flag asks for dark icons, so a dark theme gets light icons
                        // on its dark background.
                        isAppearanceLightStatusBars = !dark
                        isAppearanceLightNavigationBars = !dark
                    }
                }
                RebuildApp(deepLinkRoute = destination.value)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later reads of intent return this one and not the launch
        // intent.
        setIntent(intent)
        consume(intent)
    }
}
