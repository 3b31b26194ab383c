// Host part, not app code: the application class that Robolectric starts (robolectric.properties).
// It installs the in-memory AndroidKeyStore stand-in, then runs KpnApplication.onCreate as written.
// Robolectric makes a new Application for every test while androidx's view-model factory keeps the
// first one in a static, so that static is reset here (one process has one Application on Android).
// The host's network reports internet, as a connected phone's does (Robolectric's has no capabilities).
package com.briberel.mobile.host

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.ViewModelProvider
import com.briberel.mobile.KpnApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

class HostApplication : KpnApplication() {
    override fun onCreate() {
        AndroidKeyStoreProvider.install()
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
        getSystemService(ConnectivityManager::class.java)?.let { cm ->
            val caps = ShadowNetworkCapabilities.newInstance()
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        }
        super.onCreate()
    }
}
