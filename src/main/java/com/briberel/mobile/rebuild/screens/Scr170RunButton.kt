/*
 * Screen 170: a full-width Run now button that starts a trigger request on the caller's scope and
 * reports back only through the shared states. A click sets runBusy and clears runError before
 * launching, so an old error disappears at once.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Screen 170: the manual run trigger. While one run is in flight the button is disabled;
// a successful trigger bumps the reload key.
fun scr170RunButton(
    scope: CoroutineScope,
    client: ApiClient,
    runBusy: MutableState<Boolean>,
    runError: MutableState<String?>,
    reloadKey: MutableState<Int>
): @Composable () -> Unit = {
    StaffPrimaryButton(
        text = "Run now",
        onClick = {
            runBusy.value = true
            runError.value = null
            scope.launch {
                // Both branches clear runBusy, so the button comes back whether the trigger
                // succeeds or fails.
                when (val transition = StaffRepository.runTrigger(client = client)) {
                    is Result.Ok -> {
                        runBusy.value = false
                        // For example, 3 becomes 4, which tells anything keyed on reloadKey to
                        // load again.
                        reloadKey.value = reloadKey.value + 1
                    }
                    is Result.Err -> {
                        // A failure shows its message but requests no reload.
                        runError.value = transition.message
                        runBusy.value = false
                    }
                }
            }
        },
        modifier = Modifier.fillMaxWidth(),
        enabled = !runBusy.value
    )
}
