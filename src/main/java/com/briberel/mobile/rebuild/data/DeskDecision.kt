/*
 * Holds one recorded decision with its action, its from and to states and their labels, a note, an
 * optional actor and an optional creation time.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeskDecision(
  val id: Int = 0,
  val action: String = "",
  val action_label: String = "",
  val from_state: String = "",
  val from_label: String = "",
  val to_state: String = "",
  val to_label: String = "",
  val note: String = "",
  val actor: StaffUserRef? = null,
  val created_at: String? = null,
)
