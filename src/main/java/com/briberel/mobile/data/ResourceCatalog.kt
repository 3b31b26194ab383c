/*
 * Holds a list of ResourceSpec entries, empty when not supplied.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResourceCatalog(
  val resources: List<ResourceSpec> = emptyList(),
)
