/*
 * Draws the two-button bottom bar for the campaign form as a composable lambda over RowScope. Both
 * buttons pass the same shared form, error and busy states to submitCampaign and differ only in
 * the final flag: false for "Save draft", true for "Submit for approval". Each button takes half
 * the row, and both are disabled while busy.value is true.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.ui.KpnButton
import com.briberel.mobile.rebuild.ui.KpnSecondaryButton
import kotlinx.coroutines.CoroutineScope

class CampaignActionBar(
    private val scope: CoroutineScope,
    private val client: ApiClient,
    private val api: AdvocacyCreateApi,
    private val nav: NavHostController,
    private val title: MutableState<String>,
    private val error: MutableState<String?>,
    private val busy: MutableState<Boolean>,
    private val objective: MutableState<String>,
    private val evidence: MutableState<String>,
    private val action: MutableState<String>,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(
        p1: RowScope,
    ) {
        // Modifier.weight is only available inside RowScope, so it is built within with(p1).
        // Giving both buttons weight 1f splits the row evenly.
        KpnSecondaryButton("Save draft", {
            submitCampaign(
            scope,
            title,
            error,
            busy,
            client,
            nav,
            api,
            objective,
            evidence,
            action,
            false
        )
        }, with(p1) { Modifier.weight(1f) }, enabled = !busy.value)
        // Same call as the draft button except for the trailing true flag.
        KpnButton("Submit for approval", {
            submitCampaign(
            scope,
            title,
            error,
            busy,
            client,
            nav,
            api,
            objective,
            evidence,
            action,
            true
        )
        }, with(p1) { Modifier.weight(1f) }, enabled = !busy.value)
    }
}
