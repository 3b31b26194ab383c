/*
 * Loads the civic hub articles through civicHubPage inside client.safe, so callers receive a
 * Result rather than a bare Page.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Article
import com.briberel.mobile.data.Page

internal suspend fun civicHubLoad(client: ApiClient): Result<Page<Article>> =
    client.safe { civicHubPage(client) }
