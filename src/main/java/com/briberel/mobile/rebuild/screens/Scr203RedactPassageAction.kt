/*
 * Holds everything needed to ask the server to blank one passage of a working copy, and exposes it
 * as a no-argument callback.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.runtime.MutableState
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.data.WorkingCopyUpdateRequest
import kotlinx.coroutines.CoroutineScope

/**
 * Implementing () -> Unit lets an instance be passed directly wherever a click handler is
 * expected.
 */
class Scr203RedactPassageAction(
    private val passage: String,
    private val scope: CoroutineScope,
    private val busy: MutableState<Boolean>,
    private val error: MutableState<String>,
    private val notice: MutableState<String>,
    private val client: ApiClient,
    private val kind: String,
    private val pk: Int,
    private val reloadKey: MutableState<Int>,
) : () -> Unit {
    /**
     * Each call builds a new "redact" request carrying this passage and hands it, with the shared
     * state holders, to the common post helper.
     */
    override fun invoke() { securityWorkingCopyPost(scope, busy, error, notice, client, kind, pk, reloadKey, WorkingCopyUpdateRequest(action = "redact", passage = passage), "Passage blanked.") }
}
