/*
 * Holds one collection run read from JSON. Every property has a default, with null for started_at
 * and finished_at, so any key may be missing.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CollectionRun(
    val id: Int = 0,
    val trigger: String = "",
    val trigger_label: String = "",
    val status: String = "",
    val status_label: String = "",
    val started_at: String? = null,
    val finished_at: String? = null,
    val sources_due: Int = 0,
    val sources_ok: Int = 0,
    val sources_failed: Int = 0,
    val items_new: Int = 0,
    val error: String = ""
)
