package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/**
 * One Updates/Corrections row as the feed serializes it.
 */
@JsonClass(generateAdapter = true)
data class ArchiveUpdateRow(
    val id: Int = 0,
    val kind: String = "",
    val kind_label: String = "",
    val title: String = "",
    val body: String = "",
    val published_at: String? = null,
    val created_at: String? = null,
    val article: ArchiveArticleRef? = null,
    val section: ArchiveSection? = null,
    val record_status: String = "",
    val correction_count: Int = 0,
)
