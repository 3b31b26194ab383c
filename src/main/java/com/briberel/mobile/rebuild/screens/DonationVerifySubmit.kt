/*
 * Sends a rejection for the given donation id and pops the screen on success, or on failure shows
 * the error, clears busy and sets showReject to false.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result

internal suspend fun donationVerifySubmit(
    client: ApiClient,
    nav: NavHostController,
    id: Int,
    rejectReason: MutableState<String>,
    message: MutableState<String?>,
    busy: MutableState<Boolean>,
    showReject: MutableState<Boolean>,
) {
    // RejectDonationRequest runs inside client.safe, whose Result chooses the branch.
    when (val r = client.safe { RejectDonationRequest(client, id, rejectReason) }) {
        is Result.Ok  -> { nav.popBackStack() }
        is Result.Err -> { message.value = r.message; busy.value = false; showReject.value = false }
    }
}
