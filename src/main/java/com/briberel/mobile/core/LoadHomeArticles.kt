/*
 * Fetches home articles from the API as one Page, with no page number.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.Article
import com.briberel.mobile.data.Page

internal suspend fun AppViewModel.loadHomeArticles(): Page<Article> = api.articles()
