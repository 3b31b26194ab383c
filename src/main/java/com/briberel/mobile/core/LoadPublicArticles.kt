package com.briberel.mobile.core

import com.briberel.mobile.data.Article
import com.briberel.mobile.data.Page

// One page of civic articles for the public section.
internal suspend fun AppViewModel.loadPublicArticles(page: Int): Page<Article> = api.civic(page)
