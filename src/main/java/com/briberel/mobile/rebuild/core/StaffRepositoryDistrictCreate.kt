/*
 * Forwards slug and body to api.districtCreate and returns the NamedRef it yields, with no extra
 * handling.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.DistrictCreateRequest
import com.briberel.mobile.rebuild.data.NamedRef

suspend fun StaffRepository.districtCreate(slug: String, body: DistrictCreateRequest): NamedRef =
    api.districtCreate(slug, body)
