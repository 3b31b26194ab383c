/*
 * Holds the detail record for one LGA as read from JSON: identity fields, its zone, lists of
 * related references, optional counts and a permission flag, with a default for every property.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IntelLgaDetail(
    val id: Int = 0,
    val name: String = "",
    val slug: String = "",
    val zone: Int? = null,
    val zone_name: String = "",
    val districts: List<NamedRef> = emptyList(),
    val wards: List<NamedRef> = emptyList(),
    val communities: List<CommunityRef> = emptyList(),
    val entities: List<GeoEntityRef> = emptyList(),
    val aliases: List<LgaAliasRef> = emptyList(),
    val counts: LgaCounts? = null,
    val can_manage_sources: Boolean = false,
)
