package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/** One LGA an article is linked to. */
@JsonClass(generateAdapter = true)
data class ArticleLgaLink(
    val id: Int = 0,
    val lga: Int? = null,
    val lga_name: String = "",
    val kind: String = "",
    val kind_label: String = "",
)
