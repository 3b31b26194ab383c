/*
 * Gathers all pages from api.myArticles through allPages and returns them as one Page.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.Article
import com.briberel.mobile.data.Page

internal suspend fun AppViewModel.myArticlesRequest(): Page<Article> {
    val all = allPages { api.myArticles(it) }
    return Page(results = all)
}
