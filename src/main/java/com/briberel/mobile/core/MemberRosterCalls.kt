package com.briberel.mobile.core

import com.briberel.mobile.data.Member
import com.briberel.mobile.data.Page

/** One page of members/, searched and filtered on the server; a null or blank value filters nothing. */
suspend fun ApiClient.members(search: String?, status: String? = null): Result<Page<Member>> =
    safe { api.members(status = status?.takeIf { it.isNotBlank() }, search = search?.takeIf { it.isNotBlank() }) }

/** The whole roster: every page of members/, gathered into one [Page]. */
suspend fun ApiClient.syncMembers(): Result<Page<Member>> = safe {
    val all = ArrayList<Member>()
    var page = 0
    do {
        val p = api.members(++page)
        all.addAll(p.results)
    } while (p.next != null && p.results.isNotEmpty())
    Page(all.size, null, null, all)
}

suspend fun ApiClient.resendMemberInvite(id: Int): Result<Member> = safe { api.resendMemberInvite(id) }
