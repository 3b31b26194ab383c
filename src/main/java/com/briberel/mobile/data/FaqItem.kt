/*
 * FAQ entry from JSON; id, question and answer are required, and category has a default.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FaqItem(
    val id: Int,
    val question: String,
    val answer: String,
    val category: String = ""
)
