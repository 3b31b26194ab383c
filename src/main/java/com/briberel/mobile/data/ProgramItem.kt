package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

// A KPN program/event. `program_type` defaults to "OTHER" and `status` to "PLANNED".
@JsonClass(generateAdapter = true)
data class ProgramItem(
    val id: Int = 0,
    val title: String = "",
    val description: String = "",
    val program_type: String = "OTHER",
    val status: String = "PLANNED",
    val zone: Int? = null,
    val lga: Int? = null,
    val start_date: String? = null,
    val end_date: String? = null,
    val location: String? = null,
    val target_participants: Int? = null,
    val target_beneficiaries: Int? = null,
    val budget: String? = null,
    val notes: String = "",
)
