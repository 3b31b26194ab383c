/*
 * Handles a tap on one desk action by sending a transition request through StaffRepository in the
 * given coroutine scope and updating shared Compose state from the Result. On success it clears
 * the busy marker and the note and increments reloadKey. On failure it stores the error message
 * and clears the busy marker, but leaves the note in place so it can be sent again.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.rebuild.data.DeskActionOption
import com.briberel.mobile.rebuild.data.DeskTransitionRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SecurityDetailActionClick(
    private val option: DeskActionOption,
    private val scope: CoroutineScope,
    private val busyAction: MutableState<String?>,
    private val client: ApiClient,
    private val ref: String,
    private val note: MutableState<String>,
    private val reloadKey: MutableState<Int>,
    private val errorMessage: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        // This is set synchronously before the launch, so the busy state is visible while the
        // request is still running.
        busyAction.value = option.action
        scope.launch {
            val result = StaffRepository.securityTransition(
                client,
                ref,
                DeskTransitionRequest(option.action, note.value),
            )
            when (result) {
                is Result.Ok -> {
                    busyAction.value = null
                    note.value = ""
                    // Bumping the key triggers a reload of the unit
                    reloadKey.value++
                }
                is Result.Err -> {
                    errorMessage.value = result.message
                    busyAction.value = null
                }
            }
        }
    }
}
