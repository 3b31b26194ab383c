/*
 * Fetches the report recipient through the client's safe wrapper and writes it into the state only
 * on success; on failure the previous value stays.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result

internal suspend fun loadRecipient(
    client: ApiClient,
    recipient: MutableState<Map<String, Any?>?>,
) {
    val result = client.safe { mbExtra(client).reportRecipient() }
    if (result is Result.Ok) {
        recipient.value = result.value
    }
}
