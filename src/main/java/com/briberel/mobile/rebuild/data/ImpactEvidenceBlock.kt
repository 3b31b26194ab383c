/*
 * Pairs a list of story claims with their evidence, both empty when omitted.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImpactEvidenceBlock(
  val claims: List<StoryClaim> = emptyList(),
  val evidence: List<StoryEvidence> = emptyList()
)
