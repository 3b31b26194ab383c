/*
 * Holds one briefing block: a type, an optional title, and stat, bar-row and text-line lists
 * defaulting to empty.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BriefingBlock(
  val type: String = "",
  val title: String? = null,
  val items: List<BriefingStat> = emptyList(),
  val rows: List<BriefingBarRow> = emptyList(),
  val lines: List<String> = emptyList(),
)
