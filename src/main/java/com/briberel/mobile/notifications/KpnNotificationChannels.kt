/*
 * Creates the alerts notification channel once, seeding its importance, sound, vibration and badge
 * setting from the older kpn_updates channel when that channel exists.
 */
package com.briberel.mobile.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.briberel.mobile.R
import com.briberel.mobile.core.NotificationAlertPolicy

object KpnNotificationChannels {
    const val ALERTS = "kpn_alerts_v2"

    fun ensure(context: Context) {
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        // Once the channel exists nothing is recomputed, so settings the user has changed on it
        // are left alone.
        if (manager.getNotificationChannel(ALERTS) != null) return
        val previous = manager.getNotificationChannel("kpn_updates")
        // hasUserSetImportance needs API 29; on older versions the override is treated as absent.
        val previousUserOverride = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            previous?.hasUserSetImportance() == true
        val alertsImportance = NotificationAlertPolicy.importance(
            legacyImportance = previous?.importance,
            userSelectedImportance = previousUserOverride,
        )
        val channel = NotificationChannel(
            ALERTS,
            context.getString(R.string.notification_alert_channel_name),
            alertsImportance,
        )
            .apply {
                description = context.getString(R.string.notification_alert_channel_description)
                // Without an older channel, sound, vibration and badge keep the defaults of a
                // newly created channel.
                previous?.let { inherited ->
                    setSound(inherited.sound, inherited.audioAttributes)
                    enableVibration(inherited.shouldVibrate())
                    setShowBadge(inherited.canShowBadge())
                }
            }
        manager.createNotificationChannel(channel)
    }
}
