/*
 * Passes id to api.editorialSourceApprove and returns the resulting EditorialSourceRow.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.EditorialSourceRow

suspend fun StaffRepository.editorialSourceApprove(id: Int): EditorialSourceRow =
    api.editorialSourceApprove(id)
