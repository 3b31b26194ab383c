/*
 * Answers OkHttp authentication challenges by retrying the rejected request with a bearer token.
 * If the stored access token differs from the one that was sent, it retries with that token first.
 * Otherwise it calls the refresh endpoint synchronously and saves the result through TokenStore's
 * compare-and-set, so tokens changed meanwhile are not overwritten. Returning null gives up and
 * lets the response through.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.KpnApi
import com.briberel.mobile.data.RefreshRequest
import java.io.IOException
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator(
    private val store: TokenStore,
    private val refreshApi: KpnApi,
    // Called when a rejected refresh has cleared the stored tokens: the session is over.
    private val onSessionExpired: () -> Unit = {},
) : Authenticator {
    @Synchronized override fun authenticate(route: Route?, response: Response): Request? {
        // A request that is already a retry is not retried again, which prevents authentication
        // loops.
        if (response.priorResponse != null || isPublicPath(apiPath(response.request.url.encodedPath))) return null

        val (staleAccess, refresh) = synchronized(store) { store.access() to store.refresh() }
        val currentAccess = staleAccess?.takeIf { it.isNotBlank() }
        currentAccess?.let {
            val header = "Bearer $it"
            // When another thread has already refreshed, the sent header differs from the stored
            // token, so the request is retried without calling refresh.
            if (response.request.header("Authorization") != header) {
                return response.request.newBuilder().header("Authorization", header).build()
            }
        }
        val refreshToken = refresh?.takeIf { it.isNotBlank() } ?: return null

        return try {
            val refreshed = refreshApi.refreshCall(RefreshRequest(refreshToken)).execute()
            if (!refreshed.isSuccessful) {
                // Only these codes end the session, and only if the store still holds the tokens
                // read above; other failures keep the tokens.
                if (refreshed.code() in listOf(400, 401, 403)) {
                    if (store.clearIfUnchanged(staleAccess, refreshToken)) onSessionExpired()
                }
                return null
            }
            val tokens = refreshed.body()?.takeIf { it.access.isNotBlank() } ?: return null
            // If the stored tokens changed during the refresh call, the new pair is discarded and
            // the challenge is not retried.
            if (!store.saveIfUnchanged(staleAccess, refreshToken, tokens.access, tokens.refresh)) return null
            response.request.newBuilder()
                .header("Authorization", "Bearer ${tokens.access}")
                .build()
        } catch (_: IOException) {
            // Network failures give up without touching the store.
            null
        }
    }
}
