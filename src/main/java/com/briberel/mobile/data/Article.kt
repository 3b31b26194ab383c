/*
 * Holds one article read from JSON through a Moshi-generated adapter, with defaults filling any
 * absent key so partial payloads still yield an instance. Property names match the snake_case JSON
 * keys, except storyFile, which is read from "story_file" as a nested StoryFile.
 */
package com.briberel.mobile.data

import com.briberel.mobile.rebuild.data.StoryFile
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * content_json is typed Any?, so Moshi accepts any JSON shape there, giving maps, lists, strings,
 * numbers or booleans that callers must inspect before use.
 */
@JsonClass(generateAdapter = true)
data class Article(
    val id: Int = 0,
    val slug: String = "",
    val title: String = "",
    val subheadline: String = "",
    val category: String = "GENERAL",
    val location: String = "",
    val lga: Int? = null,
    val lga_name: String? = null,
    val ward: Int? = null,
    val ward_name: String? = null,
    val verification_status: String = "DEVELOPING",
    val reporter_credit: String = "KPN_REPORTER",
    val author_name: String? = null,
    val image: String? = null,
    val featured_image: String? = null,
    val meta_description: String = "",
    val content: String = "",
    val content_json: Any? = null,
    val views: Int = 0,
    val read_time: Int = 1,
    val published_at: String? = null,
    val status: String? = null,
    val rejection_note: String? = null,
    @Json(name = "story_file") val storyFile: StoryFile? = null,
)
