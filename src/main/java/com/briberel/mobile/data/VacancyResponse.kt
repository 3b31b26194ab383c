/*
 * Holds the vacant roles, empty when the JSON omits the key.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VacancyResponse(
  val vacant_roles: List<RoleDefinition> = emptyList(),
)
