/*
 * Holds one update entry with every property defaulted, so JSON lacking any key still builds. Only
 * update_date and created_at accept null.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PromiseUpdateItem(
    val id: Int = 0,
    val update_date: String? = null,
    val title: String = "",
    val body: String = "",
    val status_after: String = "",
    val status_after_label: String = "",
    val evidence_title: String = "",
    val evidence_url: String = "",
    val created_at: String? = null,
)
