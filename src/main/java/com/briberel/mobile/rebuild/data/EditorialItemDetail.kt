/*
 * Holds one editorial item's detail as decoded from JSON. Every property has a default, so missing
 * keys leave empty strings, zeros, nulls or an empty audit list.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/**
 * Because original, draft and source_current are typed Any?, Moshi decodes them as untyped maps,
 * lists, strings, numbers or booleans.
 */
@JsonClass(generateAdapter = true)
data class EditorialItemDetail(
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
    val original: Any? = null,
    val draft: Any? = null,
    val source_current: Any? = null,
    val audit: List<EditorialAuditRow> = emptyList(),
)
