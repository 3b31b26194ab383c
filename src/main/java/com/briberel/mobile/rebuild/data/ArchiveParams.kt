/*
 * Holds archive search filters; every field has a default, and the date, area and institution
 * filters stay null unless set.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArchiveParams(
  val q: String = "",
  val type: String = "all",
  val topic: String = "",
  val category: String = "",
  val date_from: String? = null,
  val date_to: String? = null,
  val zone: Int? = null,
  val lga: Int? = null,
  val ward: Int? = null,
  val institution: Int? = null
)
