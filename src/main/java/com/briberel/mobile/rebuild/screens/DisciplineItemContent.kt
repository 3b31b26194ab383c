/*
 * Draws the given discipline cases as rows inside one card, each showing the case id, a readable
 * action type, a status line and who and why, plus trailing content from DisciplineTrailing.
 * Tapping a row navigates to the route R.s98 builds from that case id.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.Mb2RowContent
import com.briberel.mobile.rebuild.ui.KpnCard
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.briberel.mobile.data.Discipline
import com.briberel.mobile.rebuild.nav.R
import com.briberel.mobile.rebuild.theme.KpnColors

/** List card body: one row per discipline case. */
class DisciplineItemContent(
    private val shown: List<Discipline>,
    private val names: Map<Int, String>,
    private val nav: NavHostController,
) {
    @Composable
    fun LazyItemScope.Content() {
        KpnCard {
            // A divider goes before every row except the first, so three cases give two dividers.
            shown.forEachIndexed { i, m ->
                if (i > 0) HorizontalDivider(color = KpnColors.border)
                // For example "WRITTEN_WARNING" becomes "Written warning".
                val typ = m.action_type.replace('_', ' ').lowercase()
                    .replaceFirstChar { it.uppercase() }
                // Detail uses "Member 7" when no name is known for user 7, drops blank parts and
                // becomes null if nothing is left. The click lambda is remembered per nav and
                // case.
                Mb2RowContent(
                    title = "Case " + m.id + " · " + typ,
                    subtitle = when {
                        // Approval is checked first, so an approved case with an opinion still
                        // reads Decided.
                        m.is_approved -> "Decided"
                        // An opinion of only whitespace counts as none.
                        m.legal_opinion.isNotBlank() -> "Legal review"
                        else -> "Awaiting legal opinion"
                    },
                    detail = listOf(names[m.user] ?: "Member " + m.user, m.reason)
                        .filter { it.isNotBlank() }.joinToString(" · ").ifBlank { null },
                    onClick = remember(nav, m) { { nav.navigate(R.s98(m.id)) } },
                ) { DisciplineTrailing(m) }
            }
        }
    }
}
