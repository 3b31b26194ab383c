package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/**
 * Body tạo cộng đồng mới.
 */
@JsonClass(generateAdapter = true)
data class CommunityCreateRequest(
    val name: String,
    val ward: Int? = null,
    val district: Int? = null,
)
