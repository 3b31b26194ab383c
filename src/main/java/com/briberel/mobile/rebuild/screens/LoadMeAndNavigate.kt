/*
 * Fetches the current user, clears the busy flag when the call finishes, and moves the navigator
 * to the route that destinationFor picks for that user.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.navigateClearingTo
import com.briberel.mobile.rebuild.ui.destinationFor
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.UserDto

internal suspend fun loadMeAndNavigate(client: ApiClient, nav: NavHostController, busy: MutableState<Boolean>) {
    // Both branches clear busy, but an Err result leaves the user on the current route with no
    // navigation.
    when (val me = client.safe { client.api.me() }) {
        is Result.Err -> busy.value = false
        is Result.Ok -> {
            busy.value = false
            val dest = destinationFor(me.value as UserDto)
            // Stay on this screen while the account is still restricted
            if (dest != "s25") navigateClearingTo(nav, dest)
        }
    }
}
