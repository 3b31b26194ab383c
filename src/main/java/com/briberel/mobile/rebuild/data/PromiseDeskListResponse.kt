/*
 * One paginated page of PromiseDetail results with its institutions and can_verify flag; absent
 * JSON keys fall back to these defaults.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PromiseDeskListResponse(
	val count: Int = 0,
	val next: String? = null,
	val previous: String? = null,
	val results: List<PromiseDetail> = emptyList(),
	val institutions: List<InstitutionRef> = emptyList(),
	val can_verify: Boolean = false,
)
