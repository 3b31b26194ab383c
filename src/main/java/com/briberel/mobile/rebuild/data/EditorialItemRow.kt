/*
 * Holds one editorial item as read from JSON: its numeric id and version, text key, kind, state
 * and title fields, optional source and reviewer references, optional linked record ids and
 * optional timestamp strings.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EditorialItemRow(
    val id: Int = 0,
    val key: String = "",
    val kind: String = "",
    val kind_label: String = "",
    val state: String = "",
    val state_label: String = "",
    val title: String = "",
    val source: StaffSourceRef? = null,
    val source_url: String = "",
    val article: Int? = null,
    val opportunity: Int? = null,
    val report: Int? = null,
    val community_report: Int? = null,
    val version: Int = 0,
    val reviewed_by: StaffUserRef? = null,
    val created_at: String? = null,
    val updated_at: String? = null,
)
