/*
 * Forwards a project id to StaffRepository.api.projectEvidence and returns its evidence results
 * unchanged, with no check on the id.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.StaffProjectEvidence
import com.briberel.mobile.rebuild.data.StaffResults

internal suspend fun staffRepositoryProjectEvidence(id: Int): StaffResults<StaffProjectEvidence> = StaffRepository.api.projectEvidence(id)
