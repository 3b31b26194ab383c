/*
 * Holds one page section: a title, optional body text and item strings.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentSection(
    val title: String = "",
    val body: String? = null,
    val items: List<String> = emptyList(),
)
