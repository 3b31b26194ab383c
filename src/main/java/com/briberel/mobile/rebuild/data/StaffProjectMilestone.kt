package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/** Project milestone timeline row. */
@JsonClass(generateAdapter = true)
data class StaffProjectMilestone(
    val id: Int = 0,
    val date: String? = null,
    val title: String = "",
    val body: String = "",
    val status_after: String = "",
    val recorded_by: StaffUserRef? = null,
    val created_at: String? = null,
)
