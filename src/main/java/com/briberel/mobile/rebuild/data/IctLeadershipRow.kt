/*
 * Pairs an optional role definition with its holders; both have defaults.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IctLeadershipRow(
    val definition: IctRoleDefinition? = null,
    val holders: List<IctMemberRow> = emptyList()
)
