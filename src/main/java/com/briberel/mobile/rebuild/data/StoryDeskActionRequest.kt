/*
 * Request body for a story desk action; only action is required, and every other field defaults to
 * null.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter, and property names are used unchanged as JSON keys.
 */
@JsonClass(generateAdapter = true)
data class StoryDeskActionRequest(
    val action: String,
    val claim_id: Int? = null,
    val status: String? = null,
    val reason: String? = null,
    val verification_status: String? = null,
    val text: String? = null,
    val source_name: String? = null,
    val source_url: String? = null,
    val kind: String? = null,
    val title: String? = null,
    val body: String? = null,
    val url: String? = null,
    val description: String? = null,
    val is_public: Boolean? = null,
    val claim: Int? = null,
    val published: Boolean? = null,
    val update: Int? = null,
    val publish_now: Boolean? = null,
)
