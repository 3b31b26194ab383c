package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/** An alias name for a geo target, with its review status. */
@JsonClass(generateAdapter = true)
data class GeoAliasRow(
    val id: Int = 0,
    val alias: String = "",
    val target_kind: String = "",
    val target: GeoTargetRef? = null,
    val lga: Int? = null,
    val district: Int? = null,
    val ward: Int? = null,
    val community: Int? = null,
    val geo_entity: Int? = null,
    val status: String = "",
    val status_label: String = "",
    val created_by: StaffUserRef? = null,
    val reviewed_by: StaffUserRef? = null,
    val reviewed_at: String? = null,
    val created_at: String? = null,
)
