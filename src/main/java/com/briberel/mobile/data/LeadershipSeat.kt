/*
 * Models one seat with its role, tier and location; status defaults to "VACANT" and holder to
 * null.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LeadershipSeat(
  val seat_key: String,
  val role_definition: Int,
  val role_title: String,
  val tier: String,
  val seat_number: Int? = null,
  val location: LeadershipLocation = LeadershipLocation(),
  val status: String = "VACANT",
  val holder: LeadershipHolder? = null,
)
