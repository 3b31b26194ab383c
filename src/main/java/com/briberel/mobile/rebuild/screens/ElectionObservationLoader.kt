/*
 * Loads a page of articles from the api's civic call, with client.safe turning that call into a
 * Result.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Article
import com.briberel.mobile.data.Page

class ElectionObservationLoader(
    private val client: ApiClient,
) {
    suspend fun load(): Result<Page<Article>> = client.safe { client.api.civic() }
}
