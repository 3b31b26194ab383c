package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/**
 * One briefing delivery row.
 */
@JsonClass(generateAdapter = true)
data class BriefingDelivery(
    val id: Int = 0,
    val recipient: String = "",
    val status: String = "",
    val error: String = "",
    val sent_at: String? = null,
)
