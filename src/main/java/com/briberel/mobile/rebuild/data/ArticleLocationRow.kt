/*
 * Pairs an optional article reference with its list of links.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleLocationRow(val article: ArticleRefRow? = null, val links: List<ArticleLgaLink> = emptyList())
