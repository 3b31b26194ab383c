/*
 * Gathers one story's data: an optional id and profile plus lists of claims, evidence, updates,
 * corrections, community sources, linked stories, lga references and article locations. Every list
 * defaults to empty, so a missing key never yields a null collection.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoryFile(
    val story_id: String? = null,
    val profile: StoryProfileDto? = null,
    val claims: List<StoryClaim> = emptyList(),
    val evidence: List<StoryEvidence> = emptyList(),
    val updates: List<StoryUpdateItem> = emptyList(),
    val corrections: List<StoryCorrection> = emptyList(),
    val community_sources: List<String> = emptyList(),
    val related_stories: List<LinkedStory> = emptyList(),
    val affected_lgas: List<StoryLgaRef> = emptyList(),
    val impact_related: List<LinkedStory> = emptyList(),
    val article_locations: List<ArticleLocationLink> = emptyList(),
)
