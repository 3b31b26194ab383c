/*
 * Holds the text fields and lists of one content page read from JSON; every property has a
 * default, so a missing key yields null or an empty list.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentPage(
    val name: String? = null,
    val short_name: String? = null,
    val motto: String? = null,
    val title: String? = null,
    val description: String? = null,
    val vision: String? = null,
    val mission: String? = null,
    val message: String? = null,
    val address: String? = null,
    val phone: String? = null,
    val email: String? = null,
    val source: String? = null,
    val pillars: List<String> = emptyList(),
    val sections: List<ContentSection> = emptyList(),
)
