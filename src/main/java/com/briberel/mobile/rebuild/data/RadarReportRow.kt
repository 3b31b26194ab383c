/*
 * Holds one report row read from JSON. The annotation asks Moshi for a dedicated adapter, and
 * every property has a default, so missing keys become zero, empty text, null or an empty list.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RadarReportRow(
  val id: Int = 0,
  val category: String = "",
  val category_label: String = "",
  val location_details: String = "",
  val lga: Int? = null,
  val lga_name: String? = null,
  val zone: Int? = null,
  val what_happened: String = "",
  val status: String = "",
  val status_label: String = "",
  val incident_date: String? = null,
  val created_at: String? = null,
  val link_count: Int? = null,
  val linked_article_ids: List<Int> = emptyList(),
)
