/*
 * Saves an IntelSourceSaveRequest through StaffRepository.api.intelSourceSave, a differently named
 * call, and returns its IntelSource.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.IntelSource
import com.briberel.mobile.rebuild.data.IntelSourceSaveRequest

suspend fun sourceSave(body: IntelSourceSaveRequest): IntelSource =
    StaffRepository.api.intelSourceSave(body)
