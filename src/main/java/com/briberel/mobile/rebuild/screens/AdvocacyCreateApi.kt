/*
 * Declares a suspending Retrofit call that sends an Advocacy as the request body and returns the
 * Advocacy the server replies with.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.data.Advocacy
import retrofit2.http.Body
import retrofit2.http.POST

/** Retrofit client for POST /advocacy/. */
interface AdvocacyCreateApi {
    @POST("advocacy/") suspend fun create(@Body body: Advocacy): Advocacy
}
