/*
 * Retrofit suspend calls read reports/recipient/ as an untyped map, and POST archive or restore
 * for an articles/mine/ id, returning an Article.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.data.Article
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

internal interface MemberExtraApi {
    @GET("reports/recipient/")
    suspend fun reportRecipient(): Map<String, Any?>

    @POST("articles/mine/{id}/archive/")
    suspend fun archiveArticle(@Path("id") id: Int): Article

    @POST("articles/mine/{id}/restore/")
    suspend fun restoreArticle(@Path("id") id: Int): Article
}
