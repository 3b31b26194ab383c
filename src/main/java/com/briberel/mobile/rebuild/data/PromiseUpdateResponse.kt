/*
 * Holds one returned promise update; every property has a default, so the generated adapter fills
 * in keys missing from JSON.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PromiseUpdateResponse(
    val id: Int = 0,
    val update_date: String? = null,
    val title: String = "",
    val body: String = "",
    val status_after: String = "",
    val evidence_title: String = "",
    val evidence_url: String = "",
    val promise_status: String = "",
)
