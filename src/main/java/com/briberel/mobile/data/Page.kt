/*
 * One page of results with its count and next and previous strings, each defaulted when missing.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

/** Generic paginated list. */
@JsonClass(generateAdapter = true)
data class Page<T>(
  val count: Int = 0,
  val next: String? = null,
  val previous: String? = null,
  val results: List<T> = emptyList(),
) {
  val items: List<T> get() = results
}
