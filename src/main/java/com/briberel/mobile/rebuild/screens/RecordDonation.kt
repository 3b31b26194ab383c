package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Donation

// Records the donation, then shows the outcome and bumps the reload key on success.
internal suspend fun recordDonation(
    client: ApiClient,
    donation: Donation,
    message: MutableState<String?>,
    reloadKey: MutableState<Int>,
) {
    val result = client.safe { client.api.recordDonation(donation.id) }
    when (result) {
        is Result.Ok -> {
            message.value = "Recorded."
            // Only success increments the key, so a failed call shows its error without prompting
            // observers of the key to reload.
            reloadKey.value += 1
        }
        is Result.Err -> message.value = result.message
    }
}
