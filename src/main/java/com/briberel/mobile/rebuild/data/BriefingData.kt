package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/**
 * A briefing: kind, title and period labels, its stats and its ordered list of
 * [BriefingSection]s.
 */
@JsonClass(generateAdapter = true)
data class BriefingData(
  val kind: String = "",
  val kind_label: String = "",
  val title: String = "",
  val period_label: String = "",
  val period_start: String = "",
  val period_end: String = "",
  val stats: List<BriefingStat> = emptyList(),
  val sections: List<BriefingSection> = emptyList(),
)
