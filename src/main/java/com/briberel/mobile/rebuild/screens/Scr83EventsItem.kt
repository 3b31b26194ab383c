package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.Mb2RowContent
import com.briberel.mobile.rebuild.ui.KpnCard
import com.briberel.mobile.core.KpnDates
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.briberel.mobile.data.EventItem
import com.briberel.mobile.rebuild.nav.R
import com.briberel.mobile.rebuild.theme.KpnColors

/** Card listing the shown events; each row opens the event detail, and events not yet over get a trailing badge. */
@Composable
internal fun LazyItemScope.Scr83EventsItem(shown: List<EventItem>, nav: NavHostController, today: String) {
    KpnCard {
        shown.forEachIndexed { i, e ->
            if (i > 0) HorizontalDivider(color = KpnColors.border)
            // Blank date or location parts are dropped; when both are blank the subtitle is null
            // rather than an empty line.
            val sub = listOf(KpnDates.date(e.start_date), e.location).filter { it.isNotBlank() }.joinToString(" · ").takeIf { it.isNotBlank() }
            // Events without an end date are judged by their start date.
            val endKey = e.end_date.ifBlank { e.start_date }.take(10)
            // The string comparison with today holds only if fmtDate output sorts like the dates
            // and matches today's format. An event with no usable date still counts as upcoming.
            Mb2RowContent(
                e.title,
                sub,
                onClick = { nav.navigate(R.s84(e.id)) },
                trailing = if (endKey.isBlank() || endKey >= today) {
                    { Text("Upcoming") }
                } else null
            )
        }
    }
}
