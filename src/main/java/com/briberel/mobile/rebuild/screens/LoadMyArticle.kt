/*
 * Suspends to fetch one Article from the client's myArticle endpoint by effectiveId.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.Article

internal suspend fun loadMyArticle(client: ApiClient, effectiveId: Int): Article = client.api.myArticle(effectiveId)
