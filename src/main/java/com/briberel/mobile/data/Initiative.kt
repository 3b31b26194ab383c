/*
 * Holds one initiative's fields. Every property has a default, so JSON missing any key still
 * builds an instance: text fields fall back to empty strings and optional details to null.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Initiative(
    val id: Int = 0, val title: String = "", val description: String = "",
    val status: String = "", val category: String = "", val location_text: String = "",
    val people_reached: Int = 0, val image: String? = null, val objective: String? = null,
    val start_date: String? = null, val end_date: String? = null,
    val responsible_team: String? = null, val results: String? = null,
    val public_status_label: String? = null,
)
