/*
 * Models six impact narrative sections for Moshi; each field has a default, so missing JSON keys
 * become empty strings, an empty list or null.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImpactSixParts(
    val who_is_affected: String = "",
    val their_situation: String = "",
    val who_contributed_to_the_change: String = "",
    val what_the_evidence_shows: ImpactEvidenceBlock? = null,
    val how_the_story_developed: List<StoryUpdateItem> = emptyList(),
    val what_remains: ImpactRemains? = null,
)
