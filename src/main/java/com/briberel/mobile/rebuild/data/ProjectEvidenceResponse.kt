/*
 * Evidence record decoded from JSON; each of its six properties defaults to zero, empty text,
 * false or null when its key is missing.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectEvidenceResponse(
  val id: Int = 0,
  val kind: String = "",
  val title: String = "",
  val verification_state: String = "",
  val is_public: Boolean = false,
  val created_at: String? = null,
)
