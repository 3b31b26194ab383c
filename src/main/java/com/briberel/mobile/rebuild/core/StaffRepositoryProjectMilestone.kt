/*
 * Forwards a project id and ProjectMilestoneRequest to StaffRepository.api.projectMilestone,
 * returning its ProjectMilestoneResponse with no mapping or error handling here.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.ProjectMilestoneRequest
import com.briberel.mobile.rebuild.data.ProjectMilestoneResponse

internal suspend fun staffRepositoryProjectMilestone(id: Int, body: ProjectMilestoneRequest): ProjectMilestoneResponse =
    StaffRepository.api.projectMilestone(id, body)
