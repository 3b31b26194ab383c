package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.MediaItem
import kotlinx.coroutines.launch

/**
 * Approve a piece of media by calling the `decideMedia` endpoint with
 * `action = "approve"`; on success the list is reloaded, otherwise the error is shown.
 */
class ApproveMediaAltAction(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val client: ApiClient,
    private val media: MediaItem,
    private val reload: androidx.compose.runtime.MutableState<Int>,
    private val message: androidx.compose.runtime.MutableState<String?>,
    private val messageIsError: androidx.compose.runtime.MutableState<Boolean>,
):
    () -> Unit {

    /**
     * Each invocation launches its own coroutine in scope, so two taps send two decide requests.
     */
    override fun invoke() {
        scope.launch {
            when (val result = client.safe { client.api.decideMedia(media.id, mapOf("action" to "approve")) }) {
                is Result.Ok -> reload.value++
                is Result.Err -> {
                    // Failure skips the reload, so the list keeps showing this item while the
                    // message and error flag are set.
                    message.value = result.message
                    messageIsError.value = true
                }
            }
        }
    }
}
