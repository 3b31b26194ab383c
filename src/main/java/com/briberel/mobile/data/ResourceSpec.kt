/*
 * Holds a resource's kind, title and field list, plus can_edit and can_delete flags that stay
 * false unless the JSON sets them.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResourceSpec(
    val kind: String,
    val title: String,
    val fields: List<ResourceField> = emptyList(),
    val can_edit: Boolean = false,
    val can_delete: Boolean = false,
)
