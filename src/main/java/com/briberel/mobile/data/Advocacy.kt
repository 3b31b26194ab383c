/*
 * Holds one advocacy item parsed from JSON, including its linked evidence articles as
 * AdvocacyEvidenceArticle records.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so JSON missing a field yields an empty string, zero, true, null
 * or an empty list.
 */
@JsonClass(generateAdapter = true)
data class Advocacy(
    val id: Int = 0,
    val title: String = "",
    val issue: String = "",
    val background: String = "",
    val kpn_position: String = "",
    val actions_taken: String = "",
    val government_response: String = "",
    val outcome: String = "",
    val is_active: Boolean = true,
    val image: String? = null,
    val objective: String = "",
    val proposed_action: String = "",
    val affected_communities: String = "",
    val responsible_team: String = "",
    val status: String = "",
    val status_label: String = "",
    val evidence_articles: List<AdvocacyEvidenceArticle> = emptyList(),
)
