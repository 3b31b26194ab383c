// Host part, not app code: the application class that Robolectric starts (robolectric.properties).
// It installs the in-memory AndroidKeyStore stand-in, then runs KpnApplication.onCreate as written.
package com.briberel.mobile.host

import com.briberel.mobile.KpnApplication

class HostApplication : KpnApplication() {
    override fun onCreate() {
        AndroidKeyStoreProvider.install()
        super.onCreate()
    }
}
