package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/** Anfragedaten eines Meilensteins. */
@JsonClass(generateAdapter = true) data class ProjectMilestoneRequest(val date: String, val title: String, val body: String = "")
