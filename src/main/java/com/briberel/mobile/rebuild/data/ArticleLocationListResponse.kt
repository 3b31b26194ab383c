/*
 * Holds a set of article location rows plus a total link count.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleLocationListResponse(val results: List<ArticleLocationRow> = emptyList(), val total_links: Int = 0)
