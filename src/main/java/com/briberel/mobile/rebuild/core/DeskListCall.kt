package com.briberel.mobile.rebuild.core

import com.briberel.mobile.rebuild.data.DeskListResponse

/**
 * The state and relevance strings are forwarded exactly as given, with no checks here.
 */
internal class DeskListCall(private val state: String, private val relevance: String) {
    // Only state and relevance are passed; the first and the trailing parameters keep their defaults.
    suspend operator fun invoke(): DeskListResponse =
        StaffRepository.api.deskList(state = state, relevance = relevance)
}
