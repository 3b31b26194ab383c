package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/**
 * A single section.
 *
 * - `blocks`        — the section's content
 * - `restricted`    — flag marking the section as restricted
 * - `empty`         — flag marking the section as having no data
 * - `empty_text`    — message for the empty state
 */
@JsonClass(generateAdapter = true)
data class BriefingSection(
    val key: String = "",
    val title: String = "",
    val short_title: String = "",
    val restricted: Boolean = false,
    val empty: Boolean = false,
    val empty_text: String = "",
    val blocks: List<BriefingBlock> = emptyList(),
)
