/*
 * Describes where a seat sits: a label that defaults to empty, plus optional zone, lga and ward
 * ids and names.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LeadershipLocation(
  val label: String = "",
  val zone: Int? = null,
  val zone_name: String? = null,
  val lga: Int? = null,
  val lga_name: String? = null,
  val ward: Int? = null,
  val ward_name: String? = null,
)
