package com.briberel.mobile.rebuild.screens

import kotlinx.coroutines.CoroutineScope

// Loads the current user, then the profile; a failed profile load leaves the profile empty.
class ProfileSafeLoader(private val client: com.briberel.mobile.core.ApiClient, private val scope: CoroutineScope) {
    suspend operator fun invoke(): com.briberel.mobile.core.Result<MeData> = client.safe {
        // If this throws, profile() is never called.
        val me = client.api.me()
        // A profile failure gives null, not a failed load.
        val p = runCatching { client.api.profile() }.getOrNull()
        MeData(me, p, null)
    }
}
