package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/** Shape der paginierten Kandidatenlisten-Antwort. */
@JsonClass(generateAdapter = true)
data class CandidateListResponse(
    val count: Int = 0,
    val next: String? = null,
    val previous: String? = null,
    val results: List<PromiseCandidateRow> = emptyList(),
    /** Gesamtzahl der ausstehenden Einträge. */
    val pending_total: Int = 0,
)
