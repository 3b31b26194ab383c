/*
 * Sends a publish decision with an empty note for article id through client.safe, then leaves the
 * screen or reports the failure.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result

internal suspend fun publishArticle(
    client: ApiClient,
    nav: NavHostController,
    id: Int,
    busy: MutableState<Boolean>,
    error: MutableState<String?>,
) {
    // On Err, busy goes back to false and the first field message, when any exists, is shown
    // instead of r.message.
    when (val r = client.safe {
        client.api.decideArticle(id, mapOf("action" to "publish", "note" to ""))
    }) {
        is Result.Ok -> nav.popBackStack()
        is Result.Err -> { busy.value = false; error.value = r.fields.values.firstOrNull() ?: r.message }
    }
}
