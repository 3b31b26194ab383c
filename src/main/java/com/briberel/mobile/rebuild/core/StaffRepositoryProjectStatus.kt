/*
 * Sends a ProjectStatusRequest for a project id to StaffRepository.api.projectStatus; the reply is
 * a full ProjectManageDetail, the same type projectManage loads.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.ProjectManageDetail
import com.briberel.mobile.rebuild.data.ProjectStatusRequest

internal suspend fun staffRepositoryProjectStatus(id: Int, body: ProjectStatusRequest): ProjectManageDetail =
    StaffRepository.api.projectStatus(id, body)
