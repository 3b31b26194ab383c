/*
 * Holds one project's full record as an immutable value decoded from JSON, pairing ids with
 * display names per location level and nesting linked stories, milestones and evidence.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectDetail(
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
    val milestones: List<ProjectMilestone> = emptyList(),
    val evidence: List<ProjectEvidenceItem> = emptyList(),
)
