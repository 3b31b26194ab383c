/*
 * Draws the bottom action bar of the report-creation screen as a composable function object: a
 * full-width row on the surface colour holding a secondary and a primary button. The screen's
 * state holders for title, details, message, error flag, recipient, period and busy flag come in
 * at construction. They are handed unchanged, with the coroutine scope, API client and navigation
 * controller, to the file-level create function whenever either button is tapped.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.KpnButton
import com.briberel.mobile.rebuild.ui.KpnSecondaryButton

import kotlinx.coroutines.CoroutineScope

/** Bottom action bar; both buttons run the same create call and are disabled while busy. */
internal class Scr73ReportCreateActions(
    private val scope: CoroutineScope,
    private val client: ApiClient,
    private val nav: NavHostController,
    private val busy: MutableState<Boolean>,
    private val title: MutableState<String>,
    private val details: MutableState<String>,
    private val message: MutableState<String>,
    private val messageIsError: MutableState<Boolean>,
    private val recipient: MutableState<Map<String, Any?>?>,
    private val period: MutableState<String>,
) : @Composable () -> Unit {
    @Composable override fun invoke() {
        // Bottom padding is 30dp against 12dp on top, so more space sits below the buttons than
        // above them.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(KpnColors.surface)
                .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 30.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Reading busy.value during composition subscribes this bar to that state, so both
            // buttons recompose as disabled while it is true. Equal weights split the width left
            // after the 12dp gap evenly between the two buttons.
            KpnSecondaryButton(
                text = "Save draft",
                onClick = {
                    create(scope, title, details, message, messageIsError, busy, client, nav, recipient, period)
                },
                modifier = Modifier.weight(1f),
                enabled = !busy.value,
            )
            // Only the label and button style differ from the draft button; the create arguments
            // are identical.
            KpnButton(
                text = "Submit",
                onClick = {
                    create(scope, title, details, message, messageIsError, busy, client, nav, recipient, period)
                },
                modifier = Modifier.weight(1f),
                enabled = !busy.value,
            )
        }
    }
}
