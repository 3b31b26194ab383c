/*
 * Passes client and id unchanged to StaffRepository.projectManage, giving screens a suspend loader
 * for a project's manage detail.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.ProjectManageDetail

internal suspend fun loadProjectManage(client: ApiClient, id: Int): Result<ProjectManageDetail> =
    StaffRepository.projectManage(client, id)
