/*
 * Retrofit suspend GETs that each fetch one initiative, advocacy or patron record by id, with the
 * id placed in the relative path.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.data.Advocacy
import com.briberel.mobile.data.Initiative
import com.briberel.mobile.data.Patron
import retrofit2.http.GET
import retrofit2.http.Path

interface PublicDetailApi {
    @GET("community/{id}/")
    suspend fun initiative(@Path("id") id: Int): Initiative

    @GET("advocacy/{id}/")
    suspend fun advocacy(@Path("id") id: Int): Advocacy

    @GET("patrons/{id}/")
    suspend fun patron(@Path("id") id: Int): Patron
}
