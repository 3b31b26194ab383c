/*
 * Sends a draft edit to the api and returns the Article it yields.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.Article

/**
 * The body map goes through unchanged, with no status check here.
 */
internal suspend fun AppViewModel.editDraftCall(id: Int, body: Map<String, Any>): Article =
    api.editArticle(id, body)
