package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

// A public KPN figure with a role title, tier and jurisdiction.
@JsonClass(generateAdapter = true)
data class PublicPerson(
    val id: Int,
    val name: String,
    val role_title: String? = null,
    val tier: String = "",
    val jurisdiction: String = "",
    val bio: String = "",
    val photo: String? = null,
)
