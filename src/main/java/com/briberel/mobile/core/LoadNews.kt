/*
 * Loads one page of articles for an optional category, and a blank search is sent as null.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.Article
import com.briberel.mobile.data.Page

internal suspend fun AppViewModel.loadNews(page: Int, category: String?, search: String): Page<Article> {
    val searchQuery = search.ifBlank { null }
    return api.articles(page, category, searchQuery)
}
