/*
 * Fetches the members page from the API and returns it without changes.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.Member

internal suspend fun fetchMembers(client: ApiClient): com.briberel.mobile.data.Page<Member> {
    return client.api.members()
}
