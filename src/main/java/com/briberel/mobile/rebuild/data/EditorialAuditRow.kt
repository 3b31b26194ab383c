/*
 * Describes one audit entry; every property has a default, so JSON may omit any.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EditorialAuditRow(
  val id: Int = 0,
  val action: String = "",
  val detail: kotlin.Any? = null,
  val actor: StaffUserRef? = null,
  val created_at: String? = null,
)
