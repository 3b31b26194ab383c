package com.briberel.mobile.core

import com.briberel.mobile.data.Article
import com.briberel.mobile.data.Page

// Collects all editorial queue pages and wraps them in a single Page.

internal suspend fun AppViewModel.requestEditorialQueue(): Page<Article> {
    val queue = allPages { page -> api.articleQueue(page) }
    // Only results is set, so every other Page field keeps its default.
    return Page(results = queue)
}
