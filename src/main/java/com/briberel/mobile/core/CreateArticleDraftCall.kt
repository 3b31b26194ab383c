/*
 * Creates an article from an untyped field map through the view model's api and returns the
 * resulting Article.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.Article

internal class CreateArticleDraftCall(
    private val viewModel: AppViewModel,
    private val body: Map<String, Any>,
) {
    suspend operator fun invoke(): Article {
        return viewModel.api.createArticle(body)
    }
}
