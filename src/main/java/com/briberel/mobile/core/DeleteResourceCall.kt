package com.briberel.mobile.core

import retrofit2.Response

/** Delete any resource; returns the response, failing on a non-successful status. */
internal suspend fun AppViewModel.deleteResourceCall(kind: String, id: Int): Response<Unit> {
    val response = api.deleteResource(kind, id)
    // Any non-2xx status becomes an exception, so callers only receive successful responses.
    if (!response.isSuccessful) throw IllegalStateException("Delete failed (${response.code()}).")
    return response
}
