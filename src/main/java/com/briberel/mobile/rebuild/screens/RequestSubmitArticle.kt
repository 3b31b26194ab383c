/*
 * Submits the article whose id savedId currently holds and returns the server's Article.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.Article

suspend fun requestSubmitArticle(client: ApiClient, savedId: MutableState<Int>): Article =
    client.api.submitArticle(savedId.value)
