/*
 * Covers the whole tap path against the seeded local server rather than TestServer. The
 * "president" user signs in through the app's own client, and a push addressed to that user's id
 * is delivered to the service. The content intent of the posted notification then launches
 * MainActivity. The test passes once text from the server's notifications list appears within five
 * seconds.
 */
package com.briberel.mobile

import android.Manifest
import android.app.NotificationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.briberel.mobile.notifications.KpnFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.android.asCoroutineDispatcher
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A push for the signed-in user, tapped, starts MainActivity on the notifications list that the local server holds. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class PushTapTest {
    /**
     * The dispatcher resumes coroutines on the main looper, so screens continue after network
     * calls as they would on a device. The rule starts no activity, which leaves that to
     * ActivityScenario.
     */
    @get:Rule val compose = createEmptyComposeRule(Handler(Looper.getMainLooper()).asCoroutineDispatcher())

    @Test fun tappedPushOpensTheNotificationsListFromTheServer() {
        val app = ApplicationProvider.getApplicationContext<KpnApplication>()
        val me = app.signIn("president")
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.setupService(KpnFirebaseMessagingService::class.java).onMessageReceived(RemoteMessage(Bundle().apply {
            // The recipient is taken from the signed-in user, so the message is addressed to the
            // current session.
            putString("recipient_user_id", me.id.toString()); putString("title", "New opportunity"); putString("notification_id", "3")
        }))
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // use closes the scenario, which ends the activity when the wait completes or fails.
        ActivityScenario.launch<MainActivity>(shadowOf(shown.contentIntent).savedIntent).use {
            compose.waitUntil(5_000) { compose.onAllNodesWithText("Kebbi State undergraduate scholarship is open.", substring = true).fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
