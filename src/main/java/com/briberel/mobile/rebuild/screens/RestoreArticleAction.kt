/*
 * Gives a no-argument callable that starts an article restore request in the supplied scope and
 * reports the outcome only through the three shared states it was given.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Article
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Restores the article; on success bumps the reload counter, otherwise shows the error message.
 */
internal class RestoreArticleAction(
    private val scope: CoroutineScope,
    private val client: ApiClient,
    private val article: Article,
    private val reload: MutableState<Int>,
    private val message: MutableState<String>,
    private val messageIsError: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Each invoke launches its own coroutine, so repeated calls send repeated restore
        // requests.
        scope.launch {
            val r = client.safe { mbExtra(client).restoreArticle(article.id) }
            when (r) {
                is Result.Ok -> {
                    // Each success raises the counter by one, e.g. 3 to 4, and leaves any earlier
                    // message as it was.
                    reload.value = reload.value + 1
                }

                is Result.Err -> {
                    message.value = r.message
                    messageIsError.value = true
                }
            }
        }
    }
}
