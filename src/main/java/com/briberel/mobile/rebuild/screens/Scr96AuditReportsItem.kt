/*
 * Renders audit reports as rows inside a KpnCard, each with a status chip and, for drafts, a
 * Submit action. The caller supplies the coroutine scope, the api client and two shared states:
 * message receives the outcome text, and reloadKey is bumped after a successful submit so code
 * reading it can refetch. Tapping Submit launches submitReport in the scope and writes either a
 * confirmation or the error message back.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.hasCap
import com.briberel.mobile.rebuild.ui.Mb2RowContent
import com.briberel.mobile.rebuild.ui.KpnCard
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.core.Result
import com.briberel.mobile.data.AuditReportDto
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.StatusChip

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Content of the audit reports list item: one card listing every shown report.
internal class Scr96AuditReportsItem(
    private val shown: List<AuditReportDto>,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val client: ApiClient,
    private val message: MutableState<String?>,
    private val reloadKey: MutableState<Int>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        KpnCard {
            shown.forEachIndexed { i, r ->
                if (i > 0) HorizontalDivider(color = KpnColors.border)
                // Status comparison ignores case, so "draft" and "Draft" both give the neutral
                // chip and allow the Submit path.
                val isDraft = r.status.equals("DRAFT", ignoreCase = true)
                // Subtitle joins the audit period and the prettified status, dropping blank parts:
                // period "Q1" with status "IN_REVIEW" gives "Q1 · In review", while a blank period
                // leaves just "In review". Blank findings are passed as null.
                Mb2RowContent(r.title, listOf(r.audit_period, r.status.replace('_', ' ').lowercase().replaceFirstChar { it.uppercase() }).filter { it.isNotBlank() }.joinToString(" · "), r.findings.ifBlank { null }) {
                    Column(horizontalAlignment = Alignment.End) {
                        StatusChip(r.status.replace('_', ' ').lowercase().replaceFirstChar { it.uppercase() }, if (isDraft) ChipTone.NEUTRAL else ChipTone.SUCCESS)
                        if (isDraft && hasCap("MANAGE_AUDIT_REPORTS")) {
                            Spacer(Modifier.height(6.dp))
                            // On Ok the message is set and reloadKey incremented; on Err only the
                            // message changes, so the list is left as it is.
                            Text("Submit", color = KpnColors.green, fontSize = 13.sp, fontWeight = FontWeight.SemiBold,
                                modifier = Modifier.clickable { scope.launch { when (val x = client.safe { submitReport(client, r) }) {
                                    is Result.Ok -> { message.value = "Submitted."; reloadKey.value = reloadKey.value + 1 }
                                    is Result.Err -> message.value = x.message } } })
                        }
                    }
                }
            }
        }
    }
}
