package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/** One ICT role definition. */
@JsonClass(generateAdapter = true)
data class IctRoleDefinition(
  val id: Int = 0,
  val title: String = "",
  val tier: String = "",
)
