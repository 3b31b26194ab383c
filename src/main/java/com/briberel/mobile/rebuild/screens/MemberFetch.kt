package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Member

// Loads one member through the client's safe call wrapper.
internal suspend fun fetchMember(client: ApiClient, id: Int): Result<Member> =
    client.safe { client.api.member(id) }
