/*
 * Groups home content, articles and promises together with an unread count that may be null.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.data.Article
import com.briberel.mobile.data.HomeContent
import com.briberel.mobile.rebuild.data.PromiseItem

internal data class HomeData(
    val content: HomeContent,
    val articles: List<Article>,
    val promises: List<PromiseItem>,
    val unreadCount: Int?,
)
