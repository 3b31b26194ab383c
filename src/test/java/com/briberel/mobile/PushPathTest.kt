/*
 * Drives the push-message service against TestServer with a signed-in user whose id is 7. Each
 * test builds a data-only RemoteMessage and hands it to the service, then reads what the shadowed
 * NotificationManager posted or which requests reached the server. Setup order matters: the server
 * must exist before the activity so that the app's client points at it, and sign-in must finish
 * before pushes are matched against the recipient. The notification permission is granted before
 * any push arrives.
 */
package com.briberel.mobile

import android.Manifest
import android.app.NotificationManager
import android.os.Bundle
import com.briberel.mobile.notifications.KpnFirebaseMessagingService
import com.briberel.mobile.notifications.KpnNotificationChannels
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushPathTest {
    private lateinit var t: TestServer
    private lateinit var service: KpnFirebaseMessagingService
    /**
     * Read again on each access, so it holds every notification posted so far in the current test.
     */
    private val posted get() = shadowOf(t.app.getSystemService(NotificationManager::class.java)).allNotifications

    @Before fun start() {
        t = TestServer()
        val vm = t.startActivity().appViewModel
        vm.login("ada", "pw")
        // TestServer's auth/me/ answers id 7 by default, so this wait ends once the login flow has
        // stored that id, which the recipient checks below compare against.
        t.until({ "signed in" }) { t.app.session.userId() == 7 }
        shadowOf(t.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        service = Robolectric.setupService(KpnFirebaseMessagingService::class.java)
    }

    @After fun stop() = t.server.shutdown()

    /**
     * Each pair becomes a string extra in the Bundle the message is built from.
     */
    private fun push(vararg data: Pair<String, String>) =
        service.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { putString(it.first, it.second) } }))

    @Test fun pushForTheSignedInUserOpensNotificationsOnTap() {
        push("recipient_user_id" to "7", "title" to "Report approved", "notification_id" to "5")
        val shown = posted.single()
        assertEquals(KpnNotificationChannels.ALERTS, shown.channelId)
        // savedIntent recovers the Intent wrapped in the PendingIntent, so starting an activity
        // with it reproduces a tap.
        val tap = shadowOf(shown.contentIntent).savedIntent
        val opened = Robolectric.buildActivity(MainActivity::class.java, tap).create().get()
        assertEquals("notifications", opened.destination.value)
    }

    @Test fun pushForAnotherUserIsNotShown() {
        // Recipient 8 differs from the signed-in id 7, so nothing may be posted.
        push("recipient_user_id" to "8", "title" to "Not yours")
        assertTrue(posted.isEmpty())
    }

    @Test fun newTokenRegistersTheStableInstallationId() {
        service.onNewToken("tok-1")
        service.onNewToken("tok-2")
        // Two tokens must produce two device registrations, and the test waits until both have
        // reached the server.
        t.until({ "registered" }) { t.seen.count { it == "POST devices/" } == 2 }
        val id = t.app.session.installationId()
        // TestServer appends seen and bodies together under one lock, so index i matches in both
        // lists. Every registration body must carry the installation id read from the session,
        // which shows the id stayed the same across both tokens.
        assertTrue(t.bodies.filterIndexed { i, _ -> t.seen[i] == "POST devices/" }.all { "\"device_id\":\"$id\"" in it })
    }
}
