/*
 * Places two equal-width buttons in a caller's Row, and both hand the same scope, client,
 * controller and form states to submitReport. Both buttons are disabled while busy.value is true,
 * so a second tap cannot start another request until that flag is cleared.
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

@Composable
internal fun RowScope.Scr126ActionButtons(
    scope: CoroutineScope,
    client: ApiClient,
    controller: NavHostController,
    period: MutableState<String>,
    error: MutableState<String?>,
    busy: MutableState<Boolean>,
    income: MutableState<String>,
    expenses: MutableState<String>,
    summary: MutableState<String>,
) {
    // Both save and submit create a new report.
    KpnSecondaryButton(
        "Save draft",
        {
            // The lambda captures the MutableState objects rather than their values, so
            // submitReport sees the fields as they are at tap time.
            submitReport(scope, period, error, busy, client,
                controller, income, expenses, summary)
        },
        modifier = Modifier.weight(1f),
        enabled = !busy.value,
    )
    KpnButton(
        "Submit",
        {
            submitReport(scope, period, error, busy, client,
                controller, income, expenses, summary)
        },
        modifier = Modifier.weight(1f), enabled = !busy.value,
    )
}
