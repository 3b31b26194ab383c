/*
 * Bundles one area's info, a story total and list, promise and project counts keyed by string, and
 * recent items; defaults cover absent keys.
 */
package com.briberel.mobile.rebuild.data

import com.briberel.mobile.data.Article
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LgaNewsDetail(
    val lga: LgaInfo? = null,
    val story_total: Int = 0,
    val stories: List<Article> = emptyList(),
    val promise_counts: Map<String, Int> = emptyMap(),
    val project_counts: Map<String, Int> = emptyMap(),
    val recent_promises: List<PromiseItem> = emptyList(),
    val recent_projects: List<ProjectItem> = emptyList(),
)
