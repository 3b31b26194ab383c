/*
 * Wraps a single enabled flag that defaults to false.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EditorialControl(
  val enabled: Boolean = false,
)
