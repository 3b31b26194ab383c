/*
 * Holds one project evidence record read from JSON; when a key is absent, its field defaults to
 * empty text, zero or null.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectEvidenceItem(
    val id: Int = 0,
    val kind: String = "",
    val kind_label: String = "",
    val title: String = "",
    val url: String = "",
    val file: String? = null,
    val captured_at: String? = null,
    val verification_state: String = "",
    val verification_state_label: String = "",
    val created_at: String? = null,
)
