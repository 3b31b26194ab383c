/*
 * Loads a project's manage detail by id from StaffRepository.api.projectManage, returned
 * unchanged.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.ProjectManageDetail

internal suspend fun staffRepositoryProjectManage(id: Int): ProjectManageDetail = StaffRepository.api.projectManage(id)
