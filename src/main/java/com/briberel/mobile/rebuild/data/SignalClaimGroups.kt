/*
 * Holds story claims sorted into three groups, each defaulting to an empty list when its key is
 * absent.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignalClaimGroups(
    val confirmed_facts: List<StoryClaim> = emptyList(),
    val estimates_and_official_statements: List<StoryClaim> = emptyList(),
    val still_being_established: List<StoryClaim> = emptyList(),
)
