package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

/** `fields` is optional in JSON and defaults to an empty list. */
@JsonClass(generateAdapter = true)
data class MobilizationFilters(
  val fields: List<ResourceField> = emptyList(),
)
