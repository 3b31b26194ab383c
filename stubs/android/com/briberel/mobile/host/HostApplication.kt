// Host part, not app code: the application class that Robolectric starts (robolectric.properties).
// It installs the in-memory AndroidKeyStore stand-in, then runs KpnApplication.onCreate as written.
// Robolectric makes a new Application for every test while androidx's view-model factory keeps the
// first one in a static, so that static is reset here (one process has one Application on Android).
package com.briberel.mobile.host

import androidx.lifecycle.ViewModelProvider
import com.briberel.mobile.KpnApplication

class HostApplication : KpnApplication() {
    override fun onCreate() {
        AndroidKeyStoreProvider.install()
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
        super.onCreate()
    }
}
