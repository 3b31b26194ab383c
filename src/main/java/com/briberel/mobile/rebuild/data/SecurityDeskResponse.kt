package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/** The security workspace: its desk units and its incidents. */
@JsonClass(generateAdapter = true)
data class SecurityDeskResponse(
    val units: List<DeskUnitDetail> = emptyList(),
    val incidents: List<SecurityIncidentRow> = emptyList(),
)
