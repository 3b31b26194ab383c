/*
 * Holds the reply to a story-desk action, parsed by Moshi; every field defaults to null, so absent
 * JSON keys leave that result unset.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/**
 * Moshi codegen generates this class's adapter at compile time.
 */
@JsonClass(generateAdapter = true)
data class StoryDeskActionResponse(
    val claim: StoryDeskClaimResult? = null,
    val article: StoryDeskArticleResult? = null,
    val evidence: StoryDeskIdResult? = null,
    val correction: StoryDeskIdResult? = null,
    val update: StoryDeskIdResult? = null,
)
