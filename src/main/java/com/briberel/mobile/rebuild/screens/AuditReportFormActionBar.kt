/*
 * Supplies the row content for the audit report form's action bar. It draws two equal-width
 * buttons that both call Scr127AuditReportFormSubmit with the same form state, and the two calls
 * differ only in the final flag: false for the draft button and true for the submit button. Both
 * buttons receive !busy.value, so they recompose and follow the busy flag whenever it changes.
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

/** Action bar content of [Scr127AuditReportForm]: the save-draft and submit buttons. */
internal class AuditReportFormActionBar(
    private val scope: CoroutineScope,
    private val client: ApiClient,
    private val controller: NavHostController,
    private val findings: MutableState<String>,
    private val error: MutableState<String?>,
    private val busy: MutableState<Boolean>,
    private val title: MutableState<String>,
    private val period: MutableState<String>,
    private val recommendations: MutableState<String>,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(row: RowScope) {
        // Entering the RowScope is what lets Modifier.weight resolve; with 1f on each button the
        // two split the row's free width evenly, so 300 px gives each 150 px.
        with(row) {
            KpnSecondaryButton(
                "Save draft",
                {
                    // Arguments are positional and follow the callee's parameter order, which
                    // differs from this class's constructor order (findings comes before title);
                    // swapping two MutableState<String> arguments still compiles but passes the
                    // wrong field.
                    Scr127AuditReportFormSubmit(
                        scope,
                        findings,
                        error,
                        busy,
                        client,
                        controller,
                        title,
                        period,
                        recommendations,
                        false
                    )
                },
                Modifier.weight(1f),
                false,
                !busy.value,
            )
            KpnButton(
                "Submit",
                {
                    // Same call as the draft button; only the trailing true differs.
                    Scr127AuditReportFormSubmit(
                        scope,
                        findings,
                        error,
                        busy,
                        client,
                        controller,
                        title,
                        period,
                        recommendations,
                        true
                    )
                },
                Modifier.weight(1f),
                false,
                !busy.value,
            )
        }
    }
}
