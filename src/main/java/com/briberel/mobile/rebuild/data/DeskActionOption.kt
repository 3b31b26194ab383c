package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

/** An action and its display label. */
@JsonClass(generateAdapter = true)
data class DeskActionOption(val action: String = "", val label: String = "")
