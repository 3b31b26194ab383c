/*
 * Approves one media item as a zero-argument callback: invoking it launches a coroutine in the
 * given scope and routes approveMediaResult through client.safe, whose Result picks the outcome.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.MediaItem
import kotlinx.coroutines.launch

private class ApproveMediaAction(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val client: ApiClient,
    private val media: MediaItem,
    private val reload: androidx.compose.runtime.MutableState<Int>,
    private val message: androidx.compose.runtime.MutableState<String?>,
    private val messageIsError: androidx.compose.runtime.MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        scope.launch {
            when (val result = client.safe { approveMediaResult(client, media) }) {
                is Result.Ok -> reload.value++
                is Result.Err -> {
                    // Failure leaves reload untouched, stores the error text and sets
                    // messageIsError so the text shows as an error.
                    message.value = result.message
                    messageIsError.value = true
                }
            }
        }
    }
}
