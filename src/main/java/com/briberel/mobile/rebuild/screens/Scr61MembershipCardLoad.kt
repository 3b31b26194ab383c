/*
 * Fetches the current user through the client only when none is cached, then sets the loading flag
 * to false; being suspend, it must be called from a coroutine.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.core.RebuildServices

internal suspend fun scr61MembershipCardLoad(
    client: com.briberel.mobile.core.ApiClient,
    loading: androidx.compose.runtime.MutableState<Boolean>,
) {
    if (RebuildServices.currentUserValue == null) RebuildServices.refreshMe(client)
    loading.value = false
}
