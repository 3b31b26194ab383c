/*
 * Creates a donation from the trimmed donor, amount and reference fields plus the prepared notes,
 * always with status UNVERIFIED, and returns what createDonation returns.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.Donation

internal suspend fun scr125AddDonationResult(
    client: ApiClient,
    notes: String,
    donor: MutableState<String>,
    amount: MutableState<String>,
    reference: MutableState<String>,
): Donation {
    val api = client.api
    // Amount is sent as a trimmed string and is not parsed here.
    return api.createDonation(
        Donation(
            donor_name = donor.value.trim(),
            amount = amount.value.trim(),
            reference = reference.value.trim(),
            notes = notes,
            status = "UNVERIFIED",
        ),
    )
}
