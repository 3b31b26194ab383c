/*
 * Builds a request body with payload from the current values of the form states and posts it as a
 * new article, returning the server's Article.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.Article
import com.briberel.mobile.data.Lga
import kotlin.Pair

suspend fun requestCreateArticle(
    client: ApiClient,
    title: MutableState<String>,
    category: MutableState<Pair<String, String>>,
    lga: MutableState<Lga?>,
    body: MutableState<String>,
    imageUrl: MutableState<String>
): Article = client.api.createArticle(payload(title, category, lga, body, imageUrl))
