/*
 * Fetches one member by id through the client's api in a suspend call.
 */
@file:JvmName("ScreensMemberFile")

package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.data.Member

suspend fun memberDetail(client: ApiClient, id: Int): Member = client.api.member(id)
