/*
 * Error payload whose code and message fall back to fixed text when absent.
 */
package com.briberel.mobile.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiError(
    val code: String = "api_error",
    val message: String = "Request failed",
    val details: Any? = null
)
