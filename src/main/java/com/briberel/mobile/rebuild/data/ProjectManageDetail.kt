/*
 * Holds one project's management detail as Moshi decodes it from JSON, with each snake_case
 * property matched to the JSON key of the same name. Dates and the contract amount stay as
 * strings, so any parsing is left to the code that reads them.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/**
 * The generated adapter uses each default when its key is absent, but an explicit JSON null for a
 * non-null property, such as title, makes decoding throw.
 */
@JsonClass(generateAdapter = true)
data class ProjectManageDetail(
    val id: Int = 0,
    val project_code: String = "",
    val title: String = "",
    val description: String = "",
    val sector: String = "",
    val sector_label: String = "",
    val category: String = "",
    val category_label: String = "",
    val institution: Int? = null,
    val institution_name: String? = null,
    val lga: Int? = null,
    val lga_name: String? = null,
    val ward: Int? = null,
    val ward_name: String? = null,
    val district: Int? = null,
    val district_name: String? = null,
    val community: Int? = null,
    val community_name: String? = null,
    val location_label: String = "",
    val contractor_name: String = "",
    val contract_amount: String? = null,
    val contract_amount_display: String = "",
    val award_date: String? = null,
    val commencement_date: String? = null,
    val expected_completion_date: String? = null,
    val status: String = "",
    val status_label: String = "",
    val source_url: String = "",
    val stories: List<LinkedStory> = emptyList(),
    val created_at: String? = null,
    val updated_at: String? = null,
    val milestones: List<StaffProjectMilestone> = emptyList(),
    val evidence: List<StaffProjectEvidence> = emptyList(),
    val qualifying_evidence_ids: List<Int> = emptyList(),
    val can_verify_projects: Boolean = false,
)
