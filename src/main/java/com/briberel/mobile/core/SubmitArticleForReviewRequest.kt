/*
 * Asks the API to submit the article with the given id.
 */
package com.briberel.mobile.core

internal suspend fun submitArticleForReviewRequest(model: AppViewModel, id: Int) =
    model.api.submitArticle(id)
