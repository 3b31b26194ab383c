package com.briberel.mobile.core

import com.briberel.mobile.data.DeviceDeactivateRequest
import com.briberel.mobile.data.LogoutRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

/** Best-effort, time-capped sign-out: deactivate the push device, then log out
 *  the refresh token; the tokens are cleared either way. */
internal class LogoutAction(
    private val tokens: RetirementTokens,
    private val deviceToken: String?,
    private val baseUrl: String,
) {
    suspend operator fun CoroutineScope.invoke() {
        val client = ApiClient(tokens, baseUrl)
        // Both remote calls share one 8-second cap; a timeout skips what remains.
        withTimeoutOrNull(8000L) {
            deviceToken?.let { dt -> client.safe { client.api.deactivateDevice(DeviceDeactivateRequest(dt)) } }
            val refresh = tokens.refresh() ?: return@withTimeoutOrNull null
            client.safe { client.api.logout(LogoutRequest(refresh)) }
        }
        // Outside the cap, so tokens are cleared whether or not the calls finished in time.
        tokens.clearTokens()
    }
}
