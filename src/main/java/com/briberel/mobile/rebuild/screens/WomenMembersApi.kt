/*
 * Fetches a page of members filtered by wing; a null status leaves that query parameter off, and
 * page defaults to 1.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.data.Member
import com.briberel.mobile.data.Page
import retrofit2.http.GET
import retrofit2.http.Query

interface WomenMembersApi {
    @GET("members/")
    suspend fun members(
        @Query("wing") wing: String,
        @Query("status") status: String? = null,
        @Query("page") page: Int = 1,
    ): Page<Member>
}
