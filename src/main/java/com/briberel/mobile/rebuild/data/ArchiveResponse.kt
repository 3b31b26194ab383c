/*
 * Models an archive response: optional story and params, counts, and story, update and promise
 * lists with totals; every field defaults, so missing JSON keys are allowed.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArchiveResponse(
    val match_type: String = "search",
    val story: ArchiveStoryRow? = null,
    val params: ArchiveParams? = null,
    val counts: Map<String, Int> = emptyMap(),
    val stories: List<ArchiveStoryRow> = emptyList(),
    val stories_total: Int = 0,
    val updates: List<ArchiveUpdateRow> = emptyList(),
    val updates_total: Int = 0,
    val promises: List<PromiseItem> = emptyList(),
    val promises_total: Int = 0,
)
