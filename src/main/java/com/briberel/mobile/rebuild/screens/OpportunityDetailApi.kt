/*
 * Retrofit suspend call that loads one Opportunity by slug from opportunities/{slug}/.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.data.Opportunity
import retrofit2.http.GET
import retrofit2.http.Path

interface OpportunityDetailApi {
    @GET("opportunities/{slug}/")
    suspend fun opportunity(@Path("slug") slug: String): Opportunity
}
