/*
 * Moshi model of one project milestone; every property has a default, so any JSON key may be
 * absent.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) data class ProjectMilestone(val id: Int = 0, val date: String? = null, val title: String = "", val body: String = "", val status_after: String = "", val status_after_label: String = "", val created_at: String? = null)
