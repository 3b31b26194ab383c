/*
 * Retrofit suspend call returning operations/oversight/ as an untyped string-keyed map.
 */
package com.briberel.mobile.rebuild.screens

import retrofit2.http.GET

internal interface OversightApi {
    @GET("operations/oversight/")
    suspend fun oversight(): Map<String, Any?>
}
