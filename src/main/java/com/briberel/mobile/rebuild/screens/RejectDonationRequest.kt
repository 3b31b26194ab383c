/*
 * Sends a reject request for donation id, with the trimmed reason text under the key "reason".
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState

import com.briberel.mobile.core.ApiClient

internal suspend fun RejectDonationRequest(
    client: ApiClient,
    id: Int,
    rejectReason: MutableState<String>,
) = client.api.rejectDonation(
    id,
    mapOf("reason" to rejectReason.value.trim()),
)
