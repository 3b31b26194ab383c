/*
 * Value holding an optional IctMemberRow, an optional title and a string that defaults to empty.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IctAssignment(
    val holder: IctMemberRow? = null,
    val holder_title: String? = null,
    val managed_by: String = "",
)
