package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/** Evidence attached to a project detail. */
@JsonClass(generateAdapter = true)
data class StaffProjectEvidence(
    val id: Int = 0,
    val kind: String = "",
    val kind_label: String = "",
    val title: String = "",
    val url: String = "",
    val file: String? = null,
    val captured_at: String? = null,
    val is_public: Boolean = false,
    val verification_state: String = "",
    val verification_state_label: String = "",
    val created_at: String? = null,
)
