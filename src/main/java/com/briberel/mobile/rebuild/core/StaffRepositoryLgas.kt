/*
 * Suspends on StaffRepository.api.intelLgas and returns its StaffResults of IntelLgaRow unchanged.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.IntelLgaRow
import com.briberel.mobile.rebuild.data.StaffResults

internal suspend fun staffRepositoryLgas(): StaffResults<IntelLgaRow> = StaffRepository.api.intelLgas()
