/*
 * Holds a dashboard response: a title, optional role, key and jurisdiction strings, and lists of
 * blocks, work sections and charts, each defaulted when absent.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DashboardEnvelope(
    val title: String = "My KPN",
    val role_title: String? = null,
    val dashboard_key: String? = null,
    val jurisdiction: String? = null,
    val blocks: List<DashboardBlock> = emptyList(),
    val work_sections: List<DashboardWorkSection> = emptyList(),
    val charts: List<DashboardChart> = emptyList(),
)
