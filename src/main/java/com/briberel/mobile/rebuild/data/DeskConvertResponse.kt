/*
 * Response body with optional converted article, optional unit, and message text.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeskConvertResponse(val article: ConvertedArticle? = null,
        val unit: DeskUnitDetail? = null, val message: String = "")
