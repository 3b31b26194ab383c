/*
 * Holds one alias record whose four fields all have defaults when absent.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LgaAliasRef(
    val id: Int = 0,
    val alias: String = "",
    val status: String = "",
    val target_kind: String = "",
)
