/*
 * Plain value holder for one editorial source, each property defaulted to zero, empty or false.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EditorialSourceMini(
  val id: Int = 0,
  val name: String = "",
  val kind: String = "",
  val url: String = "",
  val enabled: Boolean = false,
  val consecutive_failures: Int = 0,
)
