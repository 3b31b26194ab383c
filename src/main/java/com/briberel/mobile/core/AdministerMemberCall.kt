/*
 * Sends one member-administration request through the view model's api and returns the Member that
 * comes back.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.Member

internal class AdministerMemberCall(
    private val viewModel: AppViewModel,
    private val id: Int,
    private val values: Map<String, String>,
    private val action: String,
) {
    suspend operator fun invoke(): Member {
        // Adding the pair with plus means the action argument replaces any "action" key already in
        // values.
        return viewModel.api.administerMember(id, values + ("action" to action))
    }
}
