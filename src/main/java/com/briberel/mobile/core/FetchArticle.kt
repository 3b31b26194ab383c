/*
 * Fetches a single article from the API, identified by its slug.
 */
package com.briberel.mobile.core

internal suspend fun AppViewModel.fetchArticle(slug: String) = api.article(slug)
