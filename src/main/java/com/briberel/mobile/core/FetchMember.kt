/*
 * Loads the Member with the given id directly through api.member.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.Member

suspend fun AppViewModel.fetchMember(id: Int): Member = api.member(id)
