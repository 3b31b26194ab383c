/*
 * Returns the hub's articles from client.api.civic(), the same call the education page makes.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.Article
import com.briberel.mobile.data.Page

internal suspend fun civicHubPage(client: ApiClient): Page<Article> = client.api.civic()
