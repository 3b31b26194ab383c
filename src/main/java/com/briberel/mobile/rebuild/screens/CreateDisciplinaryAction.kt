/*
 * Submits one disciplinary action for the stored user and reason, using the current action type.
 * On success it leaves the current screen. On failure it clears the busy flag and shows an error
 * message through the shared Compose state.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.Discipline

import kotlinx.coroutines.CoroutineScope

class CreateDisciplinaryAction(
    private val client: ApiClient,
    private val nav: NavHostController,
    private val user: Int?,
    private val reason: String?,
    private val actionType: MutableState<String>,
    private val busy: MutableState<Boolean>,
    private val error: MutableState<String?>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        when (val r = client.safe {
            // The user must be set before this runs, because !! throws on null. A null reason is
            // sent as an empty string.
            client.api.createDiscipline(Discipline(user = user!!, action_type = actionType.value, reason = reason.orEmpty()))
        }) {
            is Result.Ok -> nav.popBackStack()
            is Result.Err -> {
                busy.value = false
                // Prefer the first field-level message over the general one.
                error.value = r.fields.values.firstOrNull() ?: r.message
            }
        }
    }
}
