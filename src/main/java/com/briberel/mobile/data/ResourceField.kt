/*
 * Describes one field; only name and label lack defaults, the rest fall back to null, false,
 * "text" or empty.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResourceField(
  val name: String,
  val label: String,
  val default_value: String? = null,
  val required: Boolean = false,
  val type: String = "text",
  val choices: List<ResourceChoice> = emptyList(),
)
