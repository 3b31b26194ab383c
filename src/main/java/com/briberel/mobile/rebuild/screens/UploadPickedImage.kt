/*
 * Runs the image upload through client.safe, which yields a Result, then shows the outcome in
 * Compose states: on success it stores the returned URL with a confirmation, and on failure it
 * shows the error message flagged as an error.
 */
package com.briberel.mobile.rebuild.screens

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result

suspend fun uploadPickedImage(
    client: ApiClient,
    context: Context,
    uri: Uri,
    busy: MutableState<Boolean>,
    imageUrl: MutableState<String>,
    message: MutableState<String>,
    messageIsError: MutableState<Boolean>
) {
    val result = client.safe { requestArticleImageUpload(client, context, uri) }
    // busy is reset before the branch, so it clears on both outcomes.
    busy.value = false
    when (result) {
        is Result.Ok -> {
            // The server may name the uploaded URL differently; keep the current one if none is given.
            imageUrl.value = result.value["url"] ?: result.value["image"] ?: result.value["file"] ?: imageUrl.value
            message.value = "Image uploaded."
            messageIsError.value = false
        }
        is Result.Err -> {
            message.value = result.message
            messageIsError.value = true
        }
    }
}
