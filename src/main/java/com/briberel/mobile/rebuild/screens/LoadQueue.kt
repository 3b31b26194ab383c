/*
 * Suspends while the client's api returns one Page of Article items from articleQueue.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.Article
import com.briberel.mobile.data.Page

private suspend fun loadQueue(client: ApiClient): Page<Article> = client.api.articleQueue()
