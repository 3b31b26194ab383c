/*
 * Adds evidence to a project by passing the id and ProjectEvidenceRequest body to
 * StaffRepository.api.projectEvidenceAdd, returning its response as is.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.ProjectEvidenceRequest
import com.briberel.mobile.rebuild.data.ProjectEvidenceResponse

internal suspend fun staffRepositoryProjectEvidenceAdd(id: Int, body: ProjectEvidenceRequest): ProjectEvidenceResponse =
    StaffRepository.api.projectEvidenceAdd(id, body)
