/*
 * Uses the same EditorialSourceSaveRequest type as the create call, but also forwards an id,
 * through api.editorialSourceUpdate, and returns its EditorialSourceRow.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.EditorialSourceRow
import com.briberel.mobile.rebuild.data.EditorialSourceSaveRequest

suspend fun StaffRepository.editorialSourceUpdate(
    id: Int,
    body: EditorialSourceSaveRequest,
): EditorialSourceRow = api.editorialSourceUpdate(id, body)
