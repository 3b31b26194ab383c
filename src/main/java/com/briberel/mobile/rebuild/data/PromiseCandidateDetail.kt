/*
 * Holds a promise candidate's full detail as Moshi parses it from JSON, with the deciding staff
 * user and the publication nested as objects.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter matches these snake_case property names to JSON keys exactly as
 * written; keys missing from the JSON take the defaults, so absent strings become empty and absent
 * references null.
 */
@JsonClass(generateAdapter = true)
data class PromiseCandidateDetail(
    val id: Int = 0,
    val status: String = "",
    val status_label: String = "",
    val quote: String = "",
    val matched_pattern: String = "",
    val institution_name: String = "",
    val deadline_text: String = "",
    val publication: Int? = null,
    val publication_title: String? = null,
    val cluster: Int? = null,
    val lga: Int? = null,
    val lga_name: String? = null,
    val promise: Int? = null,
    val decided_by: StaffUserRef? = null,
    val decided_at: String? = null,
    val decision_note: String = "",
    val created_at: String? = null,
    val publication_detail: CandidatePublicationDetail? = null,
)
