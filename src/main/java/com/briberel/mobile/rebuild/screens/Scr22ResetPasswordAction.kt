/*
 * Draws the reset-password screen's bottom button and starts the reset request. Until done is true
 * the button reads "Save password" and is enabled only when uid, token, password and confirmation
 * are all non-blank. A tap goes through saveNewPassword, which launches resetSubmit in the given
 * coroutine scope. Once done turns true, the same slot shows "Sign in", which routes to s03
 * through navigateClearingTo.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.navigateClearingTo
import com.briberel.mobile.rebuild.ui.PrimaryAction
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Action block of Scr22ResetPassword: posts reset request.
internal class Scr22ResetPasswordAction(
    private val nav: NavHostController,
    private val scope: CoroutineScope,
    private val client: ApiClient,
    private val done: MutableState<Boolean>,
    private val busy: MutableState<Boolean>,
    private val uid: MutableState<String>,
    private val token: MutableState<String>,
    private val password: MutableState<String>,
    private val confirm: MutableState<String>,
    private val error: MutableState<String?>,
) : Block() {
    @Composable override operator fun invoke() {
        // The done flag chooses between the two buttons, so the Sign in button replaces the save
        // button as soon as done is set.
        if (readDone(done)) {
            PrimaryAction(label = "Sign in", busy = false, onClick = { nav.navigateClearingTo("s03") })
        } else {
            PrimaryAction(
                label = "Save password",
                busy = readBusy(busy),
                enabled = readUid(uid).isNotBlank() && readToken(token).isNotBlank() &&
                    readPassword(password).isNotBlank() && readConfirm(confirm).isNotBlank(),
                onClick = { saveNewPassword(scope, password, confirm, error, busy, client, uid, token, done) },
            )
        }
    }

    // Checks that both passwords match before launching the reset call.
    private fun saveNewPassword(
        scope: CoroutineScope,
        password: MutableState<String>,
        confirm: MutableState<String>,
        error: MutableState<String?>,
        busy: MutableState<Boolean>,
        client: ApiClient,
        uid: MutableState<String>,
        token: MutableState<String>,
        done: MutableState<Boolean>,
    ) {
        // The two values are compared exactly, without trimming, so "abc " against "abc" counts as
        // a mismatch and returns before any request is made.
        if (readPassword(password) != readConfirm(confirm)) {
            writeError(error, "Passwords do not match."); return
        }
        // Busy is set and any old error cleared before the launch, so the button shows its busy
        // state from the moment of the tap.
        writeBusy(busy, true); writeError(error, null)
        scope.launch { resetSubmit(client, uid, token, password, confirm, busy, error, done) }
    }

}
