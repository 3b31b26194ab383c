/*
 * Holds one promise record as decoded from JSON, with its institution, announcement source,
 * deadline, status, sector, optional zone, LGA and ward location, and linked stories.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter, and property names match the JSON keys as written; keys missing
 * from the JSON take the defaults here, and only fields declared nullable may arrive as JSON null.
 */
@JsonClass(generateAdapter = true)
data class PromiseItem(
    val id: Int = 0,
    val public_code: String = "",
    val title: String = "",
    val description: String = "",
    val institution: Int? = null,
    val institution_name: String = "",
    val institution_kind: String = "",
    val announced_by: String = "",
    val announced_on: String? = null,
    val source_name: String = "",
    val source_url: String = "",
    val deadline: String? = null,
    val status: String = "",
    val status_label: String = "",
    val sector: String = "",
    val sector_label: String = "",
    val image: String? = null,
    val zone: Int? = null,
    val zone_name: String? = null,
    val lga: Int? = null,
    val lga_name: String? = null,
    val ward: Int? = null,
    val ward_name: String? = null,
    val location_label: String = "",
    val is_delayed: Boolean = false,
    val stories: List<LinkedStory> = emptyList(),
    val created_at: String? = null,
    val updated_at: String? = null
)
