/*
 * Sends an EditorialSourceSaveRequest to api.editorialSourceCreate and returns the
 * EditorialSourceRow it produces, unchanged.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.EditorialSourceRow
import com.briberel.mobile.rebuild.data.EditorialSourceSaveRequest

suspend fun StaffRepository.editorialSourceCreate(body: EditorialSourceSaveRequest): EditorialSourceRow =
    api.editorialSourceCreate(body)
