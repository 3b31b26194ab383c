/*
 * Reloads the user through the guarded client call and clears busy on either outcome; a failure
 * shows its message, while a success either stays here with an error or navigates to the user's
 * destination.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.navigateClearingTo
import com.briberel.mobile.rebuild.ui.destinationFor
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result

/** S141: reload the user; stay with an error while a required Telegram verification is missing. */
internal suspend fun connectTelegramCheck(
    client: ApiClient,
    nav: NavHostController,
    busy: MutableState<Boolean>,
    error: MutableState<String>,
) {
    when (val result = client.safe { client.api.me() }) {
        is Result.Ok -> {
            busy.value = false
            val access = result.value.access
            // The user stays only when verification is both missing and required; for example,
            // telegram_verified=false with telegram_required=false still navigates.
            if (!access.telegram_verified && access.telegram_required) {
                error.value = "Telegram is not verified yet. Join @sample_channel, then verify again."
            } else {
                navigateClearingTo(nav, destinationFor(result.value))
            }
        }
        is Result.Err -> {
            busy.value = false
            error.value = result.message
        }
    }
}
