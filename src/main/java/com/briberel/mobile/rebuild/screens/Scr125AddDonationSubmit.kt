/*
 * Runs the donation request through client.safe and acts on the Result: success pops the back
 * stack and failure shows an error.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result

internal suspend fun scr125AddDonationSubmit(
    client: ApiClient,
    nav: NavHostController,
    notes: String,
    donor: MutableState<String>,
    amount: MutableState<String>,
    reference: MutableState<String>,
    busy: MutableState<Boolean>,
    error: MutableState<String?>,
) {
    // On success busy stays true.
    when (val out = client.safe { scr125AddDonationResult(client, notes, donor, amount, reference)
    }) {
        is Result.Ok -> nav.popBackStack()
        is Result.Err -> {
            // Setting busy to false enables the record button again for a retry. If the fields map
            // is empty, out.message is shown.
            busy.value = false
            // Prefer the first field-level error over the general message.
            error.value = out.fields.values.firstOrNull() ?: out.message
        }
    }
}
