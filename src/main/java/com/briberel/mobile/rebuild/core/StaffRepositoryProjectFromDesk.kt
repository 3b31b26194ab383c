/*
 * Forwards a kind string and pk to StaffRepository.api.projectFromDesk and returns its
 * ProjectFromDeskResponse unchanged.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.ProjectFromDeskResponse

internal suspend fun staffRepositoryProjectFromDesk(kind: String, pk: Int): ProjectFromDeskResponse = StaffRepository.api.projectFromDesk(kind, pk)
