/*
 * Renders the report detail body inside a lazy list. StateView decides first: for loading or error
 * states it draws its own view and wires retry and navigation, and the item stops there. Otherwise
 * a non-null report is shown as a status chip, title, metadata card, optional content and optional
 * review notes. The only state written here is the reload counter, which Retry increments, plus
 * navigation calls.
 */
package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.briberel.mobile.core.KpnDates
import com.briberel.mobile.data.ReportItem
import com.briberel.mobile.rebuild.nav.navigateTab
import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.ChipTone
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.rebuild.ui.LoadState
import com.briberel.mobile.rebuild.ui.SectionTitle
import com.briberel.mobile.rebuild.ui.StateView
import com.briberel.mobile.rebuild.ui.StatusChip

@Composable
internal fun LazyItemScope.Scr74ReportDetailItem(
    nav: NavHostController,
    report: ReportItem?,
    state: MutableState<LoadState<ReportItem>>,
    reload: MutableState<Int>
) {
    // StateView renders loading/error states itself and reports whether it did
    if (StateView(
            state = state.value,
            onRetry = { reload.value += 1 },
            onSignIn = { nav.navigate("s03") },
            onNotFound = { nav.navigateTab("s06") },
            onNoPermission = { nav.navigateTab("s15") }
        )
    ) return
    // A null report draws nothing further even after StateView has declined to handle the state.
    val item = report ?: return
    Spacer(Modifier.height(8.dp))
    // The tone depends only on is_reviewed, not on status: a reviewed report gets SUCCESS and
    // anything else gets GOLD, whatever label mbReportStatusLabel returns.
    StatusChip(
        label = mbReportStatusLabel(item.status),
        tone = if (item.is_reviewed) ChipTone.SUCCESS else ChipTone.GOLD
    )
    Spacer(Modifier.height(10.dp))
    MbDetailTitle(item.title)
    Spacer(Modifier.height(6.dp))
    Text(
        text = "Sent to your LGA lead for review.",
        style = MaterialTheme.typography.bodyMedium,
        color = KpnColors.muted
    )
    Spacer(Modifier.height(14.dp))

    KpnCard {
        // Missing sender or recipient names show as empty values instead of hiding the row.
        MbInfoRow("From", item.submitted_by_name ?: "")
        MbInfoRow("To", item.submitted_to_name ?: "")
        MbInfoRow("Sent", KpnDates.date(item.created_at))
        MbInfoRow("Period", item.period)
        // Underscores become spaces, so monthly_summary displays as monthly summary.
        MbInfoRow("Type", item.report_type.replace('_', ' '))
    }

    // Blank or whitespace-only content is skipped along with its spacer, so no empty gap is left.
    if (item.content.isNotBlank()) {
        Spacer(Modifier.height(14.dp))
        Text(
            text = item.content,
            style = MaterialTheme.typography.bodyLarge
        )
    }

    // The same rule applies to review notes: the heading and text appear only when the notes
    // contain non-blank text.
    if (item.review_notes.isNotBlank()) {
        Spacer(Modifier.height(14.dp))
        SectionTitle("Review notes")
        Spacer(Modifier.height(6.dp))
        Text(
            text = item.review_notes,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
