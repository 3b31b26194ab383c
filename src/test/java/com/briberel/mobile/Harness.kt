package com.briberel.mobile

import android.os.Handler
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.briberel.mobile.data.LoginRequest
import com.briberel.mobile.data.UserDto
import com.briberel.mobile.rebuild.core.RebuildServices
import com.briberel.mobile.rebuild.nav.rebuildRoutes
import com.briberel.mobile.rebuild.theme.RebuildTheme
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import org.junit.rules.TestRule

/** Every seeded user of the local server (stubs/seed.json) has this password. */
const val SEED_PASSWORD = "Kpn12345"

/**
 * The activity rule of every test: screens that act after a network call resume on the main
 * looper, as on a device (otherwise Retrofit resumes them on its own thread).
 */
@OptIn(ExperimentalTestApi::class)
fun appRule() = createAndroidComposeRule<MainActivity>(Handler(Looper.getMainLooper()).asCoroutineDispatcher())

/** The running app (Robolectric's application), with its client pointed at the local server. */
val AndroidComposeTestRule<out TestRule, MainActivity>.app: KpnApplication
    get() = activity.application as KpnApplication

/** Signs a seeded user in through the app's own client and session store, as the sign-in screen does. */
fun AndroidComposeTestRule<out TestRule, MainActivity>.signIn(username: String): UserDto = app.signIn(username)

fun KpnApplication.signIn(username: String): UserDto = runBlocking {
    val tokens = api.api.login(LoginRequest(username, SEED_PASSWORD))
    session.save(tokens.access, tokens.refresh)
    api.api.me().also { session.saveUserId(it.id); RebuildServices.setCurrentUser(it) }
}

/** Shows the app's navigation graph (every route as RebuildApp joins it), opened on [route]. */
fun AndroidComposeTestRule<out TestRule, MainActivity>.showRoute(route: String) {
    runOnUiThread {
        activity.setContent {
            RebuildTheme {
                val nav = rememberNavController()
                NavHost(nav, startDestination = route) { rebuildRoutes(app.api, nav) }
            }
        }
    }
    waitForIdle()
}
