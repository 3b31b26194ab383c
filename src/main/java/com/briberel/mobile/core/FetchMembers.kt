/*
 * Fetches a page of members, from api.pendingMembers when pending is true, else from api.members.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.Member
import com.briberel.mobile.data.Page

suspend fun AppViewModel.fetchMembers(pending: Boolean, page: Int): Page<Member> =
    if (pending) api.pendingMembers(page) else api.members(page)
