package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.Article
import com.briberel.mobile.data.Page

internal suspend fun searchArticles(
    client: ApiClient,
    submittedQuery: MutableState<String>,
    filterCategory: MutableState<String?>,
): Page<Article> {
    val q = submittedQuery.value.ifBlank { null }
    // A cleared category is null and is sent as no category.
    val cat = filterCategory.value
    // A blank query is sent as no query; the page keeps its default.
    return client.api.articles(category = cat, q = q)
}
