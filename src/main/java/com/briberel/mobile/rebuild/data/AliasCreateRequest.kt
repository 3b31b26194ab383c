/*
 * Request body pairing an alias with a target kind and optional integer ids of the entities it
 * points to.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AliasCreateRequest(
    val alias: String,
    val target_kind: String,
    val lga: Int? = null,
    val district: Int? = null,
    val ward: Int? = null,
    val community: Int? = null,
    val geo_entity: Int? = null,
)
