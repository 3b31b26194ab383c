/*
 * Keeps session tokens, device registration, user id and a notification-prompt flag in an
 * encrypted shared-preferences file, and recreates that file if opening it throws. It implements
 * TokenStore so the refresh flow reads and swaps tokens through it. The mutating token methods are
 * synchronized on the instance, which is the same monitor that TokenStore's compare-and-set
 * defaults and TokenAuthenticator lock.
 */
package com.briberel.mobile.core

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.util.UUID

class SessionStore(context: Context) : TokenStore {
    private val appContext = context.applicationContext

    /**
     * If building the encrypted store throws, the file is deleted and built once more; a second
     * failure propagates out of the constructor.
     */
    private val prefs: SharedPreferences = try {
        encrypted()
    } catch (_: Exception) {
        // Drop an unreadable encrypted store once, then create it again.
        appContext.deleteSharedPreferences("kpn_secure_session")
        encrypted()
    }

    private fun encrypted(): SharedPreferences {
        val key = MasterKey.Builder(appContext)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        return EncryptedSharedPreferences.create(
            appContext,
            "kpn_secure_session",
            key,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    }

    override fun access(): String? = prefs.getString("access", null)
    override fun refresh(): String? = prefs.getString("refresh", null)
    @Synchronized override fun save(access: String, refresh: String?) {
        // Refresh is written only when non-null, so saving with a null refresh keeps the
        // previously stored refresh token.
        prefs.edit().putString("access", access).apply { refresh?.let { putString("refresh", it) } }.apply()
    }
    fun saveDevice(token: String, deviceId: String) {
        prefs.edit().putString("device_token", token).putString("device_id", deviceId).apply()
    }
    @Synchronized override fun clearTokens() = prefs.edit().remove("access").remove("refresh").apply()

    /**
     * Returns the stored device_id when it is non-blank; otherwise it persists a random UUID so
     * later calls return the same id, and holding the lock makes concurrent first calls on this
     * instance agree.
     */
    @Synchronized fun installationId(): String = prefs.getString("device_id", null)?.takeIf { it.isNotBlank() } ?: UUID.randomUUID().toString().also {
        prefs.edit().putString("device_id", it).apply()
    }

    fun saveUserId(id: Int) = prefs.edit().putInt("user_id", id).apply()
    /**
     * Zero, the default for a missing key, and negative ids read as null.
     */
    fun userId(): Int? = prefs.getInt("user_id", 0).takeIf { it > 0 }
    fun notificationPermissionPrompted(): Boolean = prefs.getBoolean("notification_permission_prompted", false)
    fun markNotificationPermissionPrompted() = prefs.edit().putBoolean("notification_permission_prompted", true).apply()
    fun deviceToken(): String? = prefs.getString("device_token", null)
    @Synchronized fun clearDurably() {
        // commit writes synchronously and reports success; if it fails, the whole preferences file
        // is deleted instead, which also drops device_id and the prompt flag.
        if (!prefs.edit().remove("access").remove("refresh").remove("device_token").remove("user_id").commit()) appContext.deleteSharedPreferences("kpn_secure_session")
    }
    @Synchronized fun clear() = prefs.edit().remove("access").remove("refresh").remove("device_token").remove("user_id").apply()
}
