/*
 * Returns the StaffResults of IctLeadershipRow from api.ictLeadership directly; its errors reach
 * the caller.
 */
package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.IctLeadershipRow
import com.briberel.mobile.rebuild.data.StaffResults

suspend fun StaffRepository.ictLeadership(): StaffResults<IctLeadershipRow> = api.ictLeadership()
