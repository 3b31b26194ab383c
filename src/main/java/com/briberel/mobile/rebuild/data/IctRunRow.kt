/*
 * Data holder for one run, with every property defaulted so JSON missing any key still decodes
 * through the generated Moshi adapter.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IctRunRow(
  val id: Int = 0,
  val status: String = "",
  val trigger: String = "",
  val started_at: String? = null,
  val finished_at: String? = null,
  val items_new: Int = 0,
  val error: String = "",
)
