/*
 * Sends the current form values through payload as an edit of the article whose id savedId holds,
 * returning the updated Article from the server.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.Article
import com.briberel.mobile.data.Lga
import kotlin.Pair

/**
 * savedId must already hold the target id, since its value is read once when this runs.
 */
suspend fun requestEditArticle(
    client: ApiClient,
    savedId: MutableState<Int>,
    title: MutableState<String>,
    category: MutableState<Pair<String, String>>,
    lga: MutableState<Lga?>,
    body: MutableState<String>,
    imageUrl: MutableState<String>
): Article = client.api.editArticle(savedId.value, payload(title, category, lga, body, imageUrl))
