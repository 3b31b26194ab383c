/*
 * Pairs a member with an action and title, plus choice and field lists that default to empty.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MemberAdministrationForm(
    val member: Member,
    val action: String,
    val title: String,
    val actions: List<ResourceChoice> = emptyList(),
    val fields: List<ResourceField> = emptyList(),
)
