/*
 * Data class for one promise candidate row, read and written by the Moshi adapter that codegen
 * produces for it.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so any absent key falls back to 0, an empty string or null instead
 * of failing.
 */
@JsonClass(generateAdapter = true)
data class PromiseCandidateRow(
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
)
