/*
 * Holds a story's desk detail: article, profile, consent state, related lists and permission
 * flags.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/**
 * Moshi generates this class's adapter; every parameter has a default, so absent keys become null,
 * false, 0, empty string or empty list.
 */
@JsonClass(generateAdapter = true)
data class StoryDeskDetail(
    val article: StoryDeskArticle? = null,
    val profile: StoryProfileDto? = null,
    val signal_missing_evidence: Boolean = false,
    val consent_block_reason: String = "",
    val consent_records_on_file: Int = 0,
    val claims: List<StoryClaim> = emptyList(),
    val evidence: List<StoryEvidence> = emptyList(),
    val updates: List<StoryUpdateItem> = emptyList(),
    val corrections: List<StoryCorrection> = emptyList(),
    val verification_events: List<VerificationEvent> = emptyList(),
    val audit_entries: List<StaffAuditEntry> = emptyList(),
    val can_publish_updates: Boolean = false,
    val can_redact: Boolean = false,
)
