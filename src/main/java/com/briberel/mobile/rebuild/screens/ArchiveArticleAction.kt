/*
 * Archives one article as a no-argument callback: invoking it launches a coroutine in the given
 * scope that calls archiveArticle through client.safe, then increments the shared reload counter
 * on Ok, or copies the error text into message and sets messageIsError on Err.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Article

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ArchiveArticleAction(
    private val scope: CoroutineScope,
    private val client: ApiClient,
    private val article: Article,
    private val reload: MutableState<Int>,
    private val message: MutableState<String>,
    private val messageIsError: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
            scope.launch {
                // invoke returns before this request finishes, and the state is written later from
                // the coroutine.
                val result = client.safe { mbExtra(client).archiveArticle(article.id) }
                when (result) {
                    is Result.Ok -> reload.value = reload.value + 1
                    is Result.Err -> {
                        message.value = result.message
                        messageIsError.value = true
                    }
                }
            }
        }
}
