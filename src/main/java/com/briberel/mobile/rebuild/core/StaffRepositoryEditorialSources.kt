/*
 * Returns the StaffResults of EditorialSourceRow from api.editorialSources as is, without
 * filtering or reordering.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.EditorialSourceRow
import com.briberel.mobile.rebuild.data.StaffResults

suspend fun StaffRepository.editorialSources(): StaffResults<EditorialSourceRow> =
    api.editorialSources()
