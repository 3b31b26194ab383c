/*
 * Passes ref and a DeskTransitionRequest unchanged to StaffRepository.api.securityTransition and
 * returns the resulting SecurityUnitDetail; any exception propagates.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.DeskTransitionRequest
import com.briberel.mobile.rebuild.data.SecurityUnitDetail

suspend fun securityTransition(ref: String, body: DeskTransitionRequest): SecurityUnitDetail =
    StaffRepository.api.securityTransition(ref, body)
