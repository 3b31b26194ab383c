/*
 * Passes ref and body unchanged to api.deskTransition and returns its DeskUnitDetail; any
 * exception it throws reaches the caller.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.DeskTransitionRequest
import com.briberel.mobile.rebuild.data.DeskUnitDetail

suspend fun StaffRepository.deskTransition(ref: String, body: DeskTransitionRequest): DeskUnitDetail =
    api.deskTransition(ref, body)
