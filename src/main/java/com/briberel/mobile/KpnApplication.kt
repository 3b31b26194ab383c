/*
 * Sets up the app-wide services once the process starts and acts as the Coil image loader factory.
 * onCreate builds them in a fixed order: the appearance store, the notification channels, the
 * session store, then an ApiClient wired to the session, the base URL, the cache directory, a live
 * connectivity check and a session-expiry callback that signals sessionEvents. RebuildServices is
 * handed that client last, so it must come after api is assigned.
 */
package com.briberel.mobile

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.disk.DiskCache
import coil.memory.MemoryCache
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.AppearanceStore
import com.briberel.mobile.core.NotificationEvents
import com.briberel.mobile.core.SessionStore
import com.briberel.mobile.notifications.KpnNotificationChannels
import com.briberel.mobile.rebuild.core.RebuildServices

open class KpnApplication : Application(), ImageLoaderFactory {
    /**
     * Assigned in onCreate; reading any of these lateinit fields earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var session: SessionStore
    lateinit var api: ApiClient
    lateinit var appearance: AppearanceStore
    /**
     * Read only once, when ApiClient is built in onCreate, so changing it afterwards does not
     * affect api.
     */
    var apiBaseUrl: String = BuildConfig.API_BASE_URL
    val notificationEvents = NotificationEvents()
    /** Signalled when a refresh the server refused has ended the session. */
    val sessionEvents = NotificationEvents()

    override fun onCreate() {
        super.onCreate()
        appearance = AppearanceStore(this)
        KpnNotificationChannels.ensure(this)
        session = SessionStore(this)
        // The lambdas run each time ApiClient calls them, so connectivity is checked fresh on
        // every call.
        api = ApiClient(session, apiBaseUrl, cacheDir = cacheDir, onlineProvider = { isOnline() }, onSessionExpired = { sessionEvents.signal() })
        RebuildServices.init(api)
    }

    // Offline only when there is no active network or it lacks internet
    // capability; unknown capabilities or errors count as online.
    private fun isOnline(): Boolean = try {
        val cm = getSystemService(ConnectivityManager::class.java)
        val active = cm?.activeNetwork
        if (cm == null || active == null) false
        else {
            val caps = cm.getNetworkCapabilities(active)
            // Null capabilities fall back to true, for example when the active network vanished
            // between the two calls.
            caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: true
        }
    } catch (_: Exception) { true }

    override fun newImageLoader(): ImageLoader =
        ImageLoader.Builder(this)
            .memoryCache {
                // Holds up to a quarter of the memory Coil considers available to the app.
                MemoryCache.Builder(this).maxSizePercent(0.25).build()
            }
            .diskCache {
                // Keeps images under cacheDir/image_cache, sized at 2% of that disk's space.
                DiskCache.Builder()
                    .directory(cacheDir.resolve("image_cache"))
                    .maxSizePercent(0.02)
                    .build()
            }
            .crossfade(true)
            .respectCacheHeaders(true)
            .build()
}
