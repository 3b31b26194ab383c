/*
 * Hands the institution create request to api.institutionCreate and returns the InstitutionRef it
 * yields, unchanged.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.InstitutionCreateRequest
import com.briberel.mobile.rebuild.data.InstitutionRef

suspend fun StaffRepository.institutionCreate(body: InstitutionCreateRequest): InstitutionRef =
    api.institutionCreate(body)
