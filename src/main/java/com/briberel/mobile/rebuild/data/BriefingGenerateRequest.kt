/*
 * Request body holding a period and a force flag that defaults to false.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BriefingGenerateRequest(
    val period: String,
    val force: Boolean = false,
)
