/*
 * Handles push messaging events. On a new token it stores the token with the installation id and,
 * when a session access value is present, registers the device with the server in the background.
 * On an incoming message it checks the display policy, signals in-app notification listeners, then
 * builds a system notification on the alerts channel whose tap opens MainActivity with the payload
 * fields as extras. No notification is posted when the policy rejects the message, when
 * notification permission is missing on API 33 and above, or when no NotificationManager is
 * available.
 */
package com.briberel.mobile.notifications

import android.Manifest
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.briberel.mobile.KpnApplication
import com.briberel.mobile.MainActivity
import com.briberel.mobile.R
import com.briberel.mobile.core.PushDisplayPolicy
import com.briberel.mobile.data.DeviceRegistration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class KpnFirebaseMessagingService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        val app = application as KpnApplication
        val installationId = app.session.installationId()
        // The token is stored even when logged out; the server registration below runs only when
        // an access value exists.
        app.session.saveDevice(token, installationId)
        if (app.session.access() != null) {
            CoroutineScope(Dispatchers.IO).launch {
                app.api.safe {
                    app.api.api.registerDevice(
                        DeviceRegistration(
                            token = token,
                            device_id = installationId
                        )
                    )
                }
            }
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        val app = application as KpnApplication
        val loggedIn = app.session.access() != null
        // Messages the policy rejects for this login state, stored user id and payload
        // recipient_user_id are dropped before anything else happens.
        if (!PushDisplayPolicy.allows(loggedIn, app.session.userId(), message.data["recipient_user_id"])) return
        val signalled = application as KpnApplication
        // Signalling comes before the permission check, so in-app listeners still learn of the
        // push when the system notification cannot be shown.
        signalled.notificationEvents.signal()
        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) return
        val manager = getSystemService(NotificationManager::class.java) ?: return
        KpnNotificationChannels.ensure(this)
        val deepLink = message.data["deep_link"]
        // The route falls back from link to route to the literal notifications.
        val route = message.data["link"] ?: message.data["route"] ?: "notifications"
        val intent = Intent(this, MainActivity::class.java)
            .putExtra("deep_link", deepLink)
            .putExtra("link", route)
            .putExtra("event", message.data["event"])
            .putExtra("notification_id", message.data["notification_id"])
            .putExtra("target_type", message.data["target_type"])
            .putExtra("target_id", message.data["target_id"])
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // Used as the PendingIntent request code so that distinct notifications keep distinct
        // extras under FLAG_UPDATE_CURRENT; for example, notification_id "42" gives request code
        // 1662.
        val stableId = message.data["notification_id"] ?: message.messageId ?: route
        val pendingIntent = PendingIntent.getActivity(
            this,
            stableId.hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val notification = NotificationCompat.Builder(this, KpnNotificationChannels.ALERTS)
            .setSmallIcon(R.drawable.ic_kpn_notification)
            .setContentTitle(message.notification?.title ?: message.data["title"] ?: "KPN update")
            .setContentText(message.notification?.body ?: message.data["message"] ?: "")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        // The id is the current time in milliseconds truncated to Int, so successive pushes post
        // as separate notifications rather than replacing one another.
        manager.notify(System.currentTimeMillis().toInt(), notification)
    }
}
