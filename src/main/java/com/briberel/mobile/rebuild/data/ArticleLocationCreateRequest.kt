/*
 * Request body that carries an article id and an lga id.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleLocationCreateRequest(
  val article_id: Int,
  val lga: Int,
)
