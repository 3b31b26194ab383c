/*
 * Shows one passage's text, an 8 dp gap, then a full-width button. The button's click handler is a
 * Scr203RedactPassageAction built from the passage, kind, pk, client, coroutine scope and the
 * shared busy, error, notice and reloadKey states. The button is disabled while busy holds true.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.rebuild.ui.KpnSecondaryButton

import kotlinx.coroutines.CoroutineScope

/**
 * Card body for one passage: the passage text above a full-width “Blank passage” button.
 */
@Suppress("kotlin:S107")
internal class Scr203BlankPassageContent(
    private val passage: String,
    private val scope: CoroutineScope,
    private val client: ApiClient,
    private val kind: String,
    private val pk: Int,
    private val busy: MutableState<Boolean>,
    private val error: MutableState<String>,
    private val notice: MutableState<String>,
    private val reloadKey: MutableState<Int>,
) {
    @Composable
    fun ColumnScope.Content() {
        Text(passage, style = MaterialTheme.typography.bodyMedium)
        Spacer(Modifier.height(8.dp))
        // remember keeps one action for each combination of scope, client, kind, pk and passage,
        // so recompositions reuse it. The state holders are not among the keys, so the action
        // keeps the ones it was first built with.
        val onClick =
            remember(scope, client, kind, pk, passage) {
                Scr203RedactPassageAction(
                    passage = passage,
                    scope = scope,
                    busy = busy,
                    error = error,
                    notice = notice,
                    client = client,
                    kind = kind,
                    pk = pk,
                    reloadKey = reloadKey,
                )
            }
        // Reading busy.value here ties this composition to that state, so setting busy to true
        // redraws the button as disabled.
        KpnSecondaryButton(
            text = "Blank passage",
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            true,
            enabled = !busy.value,
        )
    }
}
