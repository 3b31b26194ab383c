/*
 * Retrofit suspend calls fetch, create and patch records under management/{kind}/ using untyped
 * string-keyed maps, so one interface serves any kind.
 */
package com.briberel.mobile.rebuild.screens

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Stops Kotlin emitting wildcard generic types for the Map bodies and results.
 */
@JvmSuppressWildcards
internal interface ManageGenericApi {
    @GET("management/{kind}/{id}/")
    suspend fun item(@Path("kind") kind: String, @Path("id") id: Int): Map<String, Any?>

    @POST("management/{kind}/")
    suspend fun create(
        @Path("kind") kind: String,
        @Body body: Map<String, Any?>,
    ): Map<String, Any?>

    @PATCH("management/{kind}/{id}/")
    suspend fun edit(
        @Path("kind") kind: String,
        @Path("id") id: Int,
        @Body body: Map<String, Any?>,
    ): Map<String, Any?>
}
