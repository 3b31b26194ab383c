package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/** One working-copy document. */
@JsonClass(generateAdapter = true)
data class WorkingCopyDto(
    val ref: String = "",
    val kind: String = "",
    val id: Int = 0,
    val title: String = "",
    val desk_state: String = "",
    val desk_state_label: String = "",
    val working_text: String = "",
    val has_working_copy: Boolean = false,
    val passages: List<String> = emptyList(),
    val working_copy_characters: Int = 0,
    val action: String = "",
    val redacted_occurrences: Int? = null,
)
