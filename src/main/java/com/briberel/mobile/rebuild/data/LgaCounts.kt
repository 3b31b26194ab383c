/*
 * Holds district, community and ward counts, each defaulting to zero.
 */
package com.briberel.mobile.rebuild.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LgaCounts(val districts: Int = 0, val communities: Int = 0, val wards: Int = 0)
