/*
 * Moshi shapes for the radar reply. Every list and scalar has a default, so the generated adapter
 * fills absent keys with an empty list, zero, an empty string or null.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/**
 * Community radar: approved events with no article yet, grouped reports and published articles;
 * articles carries each published article's id and slug.
 */
@JsonClass(generateAdapter = true)
data class RadarResponse(
    val unlinked_approved: List<RadarUnlinkedEvent> = emptyList(),
    val reports: List<RadarReportGroup> = emptyList(),
    val published_articles: List<RadarPublishedArticle> = emptyList(),
    val articles: List<RadarArticleRef> = emptyList(),
)

/**
 * An approved event that has no article yet, identified by its string event_id, with its severity
 * and chunk counts.
 */
@JsonClass(generateAdapter = true)
data class RadarUnlinkedEvent(
    val event_id: String = "",
    val severity: Int = 0,
    val chunks: Int = 0,
    val cluster: String? = null,
)

/**
 * One group of reports under a title, with how many reports it holds.
 */
@JsonClass(generateAdapter = true)
data class RadarReportGroup(
    val title: String = "",
    val reporter: String? = null,
    val category: String? = null,
    val report_count: Int = 0,
    val cluster: String? = null,
)

/**
 * A published article, with its numeric id and the string event_id it carries.
 */
@JsonClass(generateAdapter = true)
data class RadarPublishedArticle(
    val id: Int = 0,
    val title: String = "",
    val event_id: String = "",
    val category: String? = null,
    val location: String? = null,
)
