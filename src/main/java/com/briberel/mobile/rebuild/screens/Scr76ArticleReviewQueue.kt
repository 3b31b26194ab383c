/*
 * Fetches the article review queue by passing the request through client.safe, exposed as a
 * suspend function that returns a Result.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Article
import com.briberel.mobile.data.Page

internal class Scr76ArticleReviewQueue(
    private val client: ApiClient,
) : suspend () -> Result<Page<Article>> {
    override suspend fun invoke(): Result<Page<Article>> = client.safe { client.api.articleQueue() }
}
