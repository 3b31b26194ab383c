/*
 * Saves an article by creating or editing it based on the stored id, then optionally submits it.
 * Errors show an error message and keep the screen open. A successful submit pops the back stack,
 * and a plain save shows a draft message; each branch clears the busy flag.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Lga

/** Saves the article, then optionally submits it. Stays on the screen on error. */
suspend fun saveArticle(
    client: ApiClient,
    submit: Boolean,
    nav: NavHostController,
    savedId: MutableState<Int>,
    title: MutableState<String>,
    category: MutableState<Pair<String, String>>,
    lga: MutableState<Lga?>,
    body: MutableState<String>,
    imageUrl: MutableState<String>,
    busy: MutableState<Boolean>,
    message: MutableState<String>,
    messageIsError: MutableState<Boolean>,
) {
    // An id of 0 means no article was created yet, so the first save creates and later saves edit.
    val result = if (savedId.value == 0) {
        client.safe {
            requestCreateArticle(client, title, category, lga, body, imageUrl)
        }
    } else {
        client.safe {
            requestEditArticle(
                client = client,
                savedId = savedId,
                title = title,
                category = category,
                lga = lga,
                body = body,
                imageUrl = imageUrl,
            )
        }
    }
    if (result is Result.Err) {
        busy.value = false
        message.value = result.message
        messageIsError.value = true
        return
    }
    // Storing the returned id makes a retry or later save edit this article rather than create
    // another.
    savedId.value = (result as Result.Ok).value.id

    if (submit) {
        // Submit reads the id just stored, so it also works right after a first save.
        when (val submitResult = client.safe { requestSubmitArticle(client, savedId) }) {
            is Result.Ok -> {
                busy.value = false
                nav.popBackStack()
            }
            is Result.Err -> {
                busy.value = false
                message.value = submitResult.message
                messageIsError.value = true
            }
        }
        return
    }

    busy.value = false
    message.value = "Draft saved."
    messageIsError.value = false
}
