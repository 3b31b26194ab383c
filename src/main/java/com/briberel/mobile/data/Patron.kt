/*
 * Patron profile data with a default for every field; only photo may be null.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Patron(
    val id: Int = 0,
    val patron_type: String = "PATRON",
    val full_name: String = "",
    val title: String = "",
    val bio: String = "",
    val photo: String? = null,
    val is_published: Boolean = true,
    val order: Int = 0
) {
    /**
     * True only when patron_type is exactly "GRAND"; the comparison is case-sensitive.
     */
    fun isGrandPatron(): Boolean = patron_type == "GRAND"
}
