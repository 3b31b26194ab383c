/*
 * Four tracking counts, each defaulting to zero when absent from JSON.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrackingTotals(
  val tracked: Int = 0,
  val in_progress: Int = 0,
  val delayed: Int = 0,
  val verified: Int = 0,
)
