package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/** Antwortdaten eines Meilensteins. */
@JsonClass(generateAdapter = true) data class ProjectMilestoneResponse(val id: Int = 0, val date: String? = null, val title: String = "", val body: String = "", val status_after: String = "", val created_at: String? = null)
