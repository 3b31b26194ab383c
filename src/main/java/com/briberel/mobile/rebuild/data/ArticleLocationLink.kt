/*
 * Holds one location link for an article, read and written through Moshi.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleLocationLink(val lga: Int? = null, val lga_name: String? = null, val kind: String = "")
