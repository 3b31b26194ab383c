/*
 * Request body carrying one required status string, read and written as JSON.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ManageCloseRequest(val status: String)
