/*
 * Holds one list entry read from JSON, with an Int id and twenty nullable strings. Every field has
 * a default, so any key may be absent: id falls back to 0 and the rest to null.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ManageListItem(
    val id: Int = 0,
    val title: String? = null,
    val name: String? = null,
    val question: String? = null,
    val full_name: String? = null,
    val organization: String? = null,
    val donor_name: String? = null,
    val category: String? = null,
    val category_label: String? = null,
    val status: String? = null,
    val status_label: String? = null,
    val deadline: String? = null,
    val date: String? = null,
    val start_date: String? = null,
    val description: String? = null,
    val summary: String? = null,
    val answer: String? = null,
    val bio: String? = null,
    val purpose: String? = null,
    val findings: String? = null,
    val agenda: String? = null,
)
