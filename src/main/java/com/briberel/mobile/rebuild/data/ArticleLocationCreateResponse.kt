/*
 * Result of creating an article location, where every property has a default, so absent JSON keys
 * become 0, empty strings or false.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleLocationCreateResponse(
  val id: Int = 0,
  val article: Int = 0,
  val lga: Int = 0,
  val lga_name: String = "",
  val kind: String = "",
  val created: Boolean = false,
)
