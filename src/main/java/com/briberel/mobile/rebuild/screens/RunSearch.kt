package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Article
import com.briberel.mobile.data.Page

/** Runs one search through [ApiClient.safe]. */
internal suspend fun runSearch(
    client: ApiClient,
    submittedQuery: MutableState<String>,
    filterCategory: MutableState<String?>,
): Result<Page<Article>> = client.safe { searchArticles(client, submittedQuery, filterCategory) }
