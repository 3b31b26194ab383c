/*
 * Suspending StaffRepository extension that returns api.ictOverview() as is; call it from a
 * coroutine.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.IctOverview

suspend fun StaffRepository.ictOverview(): IctOverview = api.ictOverview()
