/*
 * Groups project evidence values for JSON serialization; only kind and title lack defaults and
 * must be supplied.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectEvidenceRequest(
    val kind: String,
    val title: String,
    val url: String = "",
    val captured_at: String? = null,
    val verification_state: String = "",
    val is_public: Boolean = false,
)
