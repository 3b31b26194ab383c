/*
 * Reloads the user through the guarded client call and clears busy on either outcome, then shows
 * the error or leaves when the user's destination is no longer "s05".
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.navigateClearingTo
import com.briberel.mobile.rebuild.ui.destinationFor
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result

/** S05: reload the user and leave the approval screen once its destination is no longer S05. */
internal suspend fun checkPendingApproval(
    client: ApiClient,
    nav: NavHostController,
    busy: MutableState<Boolean>,
    error: MutableState<String>,
) {
    val next = when (val result = client.safe { client.api.me() }) {
        is Result.Err -> {
            busy.value = false
            error.value = result.message
            // The early return skips navigation, so a failed reload stays on this screen.
            return
        }
        is Result.Ok -> destinationFor(result.value)
    }
    busy.value = false
    if (next != "s05") navigateClearingTo(nav, next)
}
