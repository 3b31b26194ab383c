/*
 * Project record decoded from JSON; each of its six properties defaults to zero or empty text.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectFromDeskResponse(
  val id: Int = 0,
  val project_code: String = "",
  val title: String = "",
  val status: String = "",
  val status_label: String = "",
  val message: String = "",
)
