/*
 * Holds a promise's id, public code and title, with defaults.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArchiveLinkedPromise(
  val id: Int = 0,
  val public_code: String = "",
  val title: String = ""
)
