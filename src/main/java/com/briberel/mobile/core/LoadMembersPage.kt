/*
 * Collects every page of members for the pending flag through allPages and returns them as one
 * Page.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.Member
import com.briberel.mobile.data.Page

internal suspend fun AppViewModel.loadMembersPage(pending: Boolean): Page<Member> {
    val all = allPages { fetchMembers(pending, it) }
    return Page(results = all)
}
