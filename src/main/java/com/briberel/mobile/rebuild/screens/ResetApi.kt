/*
 * Posts a password-reset confirmation map; Response<Unit> lets callers check the status code
 * without a body.
 */
package com.briberel.mobile.rebuild.screens

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ResetApi {
    @POST("auth/password-reset/confirm/")
    suspend fun confirm(@Body body: Map<String, String>): Response<Unit>
}
