/*
 * Category reference record; every property has a default, so JSON may omit any of them.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StaffCategoryRef(
    val id: Int = 0,
    val slug: String = "",
    val label: String = "",
    val is_primary: Boolean = false,
    val is_sensitive: Boolean = false
)
