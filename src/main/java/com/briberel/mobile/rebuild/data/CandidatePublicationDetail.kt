package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/** Die Publikation, aus der die Zusage stammt. */
@JsonClass(generateAdapter = true)
data class CandidatePublicationDetail(
    val id: Int = 0,
    val title: String = "",
    val source: String = "",
    val original_url: String = "",
    val published_at: String? = null,
    val default_title: String = "",
    val default_announced_on: String? = null,
)
