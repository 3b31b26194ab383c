/*
 * Sends a REJECT decision for the case through the safe-wrapped client and reports the outcome
 * through the screen's shared message and busy states.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.DisciplineDecision

/**
 * Rejects the case. Success pops back; a failure shows its message and
 * clears the busy flag.
 */
class RejectDisciplineHandler(
    private val client: ApiClient,
    private val nav: NavHostController,
    private val id: Int,
    private val message: MutableState<String>,
    private val busy: MutableState<Boolean>,
) {
    suspend fun execute() {
        // The when handles the two Result cases, Ok and Err.
        when (val r = client.safe { client.api.decideDiscipline(id, DisciplineDecision("REJECT")) }) {
            is Result.Ok -> nav.popBackStack()
            is Result.Err -> {
                message.value = r.message
                // Busy is cleared only here; on success the screen is popped and the flag stays
                // set.
                busy.value = false
            }
        }
    }
}
