/*
 * Request body whose confirm flag defaults to true when omitted.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeskConvertRequest(val confirm: Boolean = true)
