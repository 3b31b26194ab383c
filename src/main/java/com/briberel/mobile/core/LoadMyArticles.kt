package com.briberel.mobile.core

import com.briberel.mobile.data.Article
import com.briberel.mobile.data.Page

private suspend fun AppViewModel.loadMyArticles(): Page<Article> {
    // Every page is collected, and the result carries only those results.
    val all = allPages { api.myArticles(it) }
    return Page(results = all)
}
