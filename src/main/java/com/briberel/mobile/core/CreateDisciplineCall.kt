/*
 * Builds a Discipline from a user id, action type and reason, posts it through the view model's
 * api, and returns the Discipline the api responds with.
 */
package com.briberel.mobile.core

import com.briberel.mobile.data.Discipline

internal class CreateDisciplineCall(
    private val viewModel: AppViewModel,
    private val userId: Int,
    private val type: String,
    private val reason: String,
) {
    suspend operator fun invoke(): Discipline {
        return viewModel.api.createDiscipline(Discipline(user = userId, action_type = type, reason = reason))
    }
}
