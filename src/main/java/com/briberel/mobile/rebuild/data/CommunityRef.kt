package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/**
 * Tham chiếu gọn 1 cộng đồng.
 */
@JsonClass(generateAdapter = true)
data class CommunityRef(
    val id: Int = 0,
    val name: String = "",
    val ward: Int? = null,
    val district: Int? = null,
)
