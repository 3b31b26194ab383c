/*
 * Builds a two-key map from action and note as the body for api.decideArticle.
 */
package com.briberel.mobile.core

suspend fun AppViewModel.decideArticleRequest(id: Int, action: String, note: String) = api.decideArticle(id, mapOf("action" to action, "note" to note))
