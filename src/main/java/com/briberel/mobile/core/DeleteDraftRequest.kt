/*
 * Deletes a draft through api.deleteArticle and returns the response when it succeeds.
 */
package com.briberel.mobile.core

suspend fun AppViewModel.deleteDraftRequest(id: Int) = api.deleteArticle(id).also {
    // A non-2xx code throws IllegalStateException that carries the code.
    if (!it.isSuccessful) error("Delete failed (${it.code()}).")
}
