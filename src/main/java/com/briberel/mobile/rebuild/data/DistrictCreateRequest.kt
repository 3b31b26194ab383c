/*
 * Body carrying the name of a district to create.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DistrictCreateRequest(
    val name: String,
)
