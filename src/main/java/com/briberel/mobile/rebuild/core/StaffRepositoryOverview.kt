/*
 * Suspends on StaffRepository.api.intelOverview and returns the IntelOverview it yields as is.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.IntelOverview

internal suspend fun staffRepositoryOverview(): IntelOverview = StaffRepository.api.intelOverview()
