/*
 * Holds one member record. Every field has a default, so JSON missing any key still decodes.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IctMemberRow(
    val id: Int = 0,
    val username: String = "",
    val name: String = "",
    val status: String = "",
    val role_title: String = "",
    val zone: String? = null,
    val lga: String? = null,
    val created_at: String? = null
)
