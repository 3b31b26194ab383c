/*
 * Three Moshi-serializable counts for stories, updates and promises, each defaulting to zero.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArchiveCounts(
    val stories: Int = 0,
    val updates: Int = 0,
    val promises: Int = 0
)
