/*
 * Renders a member's dashboard as one vertical column: an optional ward section built from
 * data.ward, then a list of navigation rows. The ward section lays out each block's items two per
 * row through MbStat, formatting each value with fmtAny. Each tool row is an MbEntryRow whose
 * click sends navController to a fixed route string. Most rows appear only when
 * isPresident(data.me) is true or hasCap allows the named capabilities, and a further group is
 * shown to the President alone. No state is held here, so the visible rows follow whatever data
 * and the capability checks give on each composition.
 */
package com.briberel.mobile.rebuild.screens

import com.briberel.mobile.rebuild.ui.isPresident
import com.briberel.mobile.rebuild.ui.hasCap
import com.briberel.mobile.rebuild.ui.fmtAny
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.briberel.mobile.rebuild.theme.KpnColors
import com.briberel.mobile.rebuild.ui.SectionTitle

/** The strength dashboard plus an adaptive set of tool links. */
@Composable
internal fun Scr63MyDashboardContent(data: MyDashboardData, navController: NavHostController) {
    // The 16.dp gap applies between every direct child, and the Text and Row calls inside the
    // loops also emit straight into this Column, so block titles, stat rows and tool rows are all
    // spaced evenly.
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // When data.ward is null the whole ward section, title included, is skipped and the column
        // starts with the tools heading; an empty or whitespace-only ward title falls back to the
        // literal heading.
        data.ward?.let { ward ->
            SectionTitle(ward.title.ifBlank { "Ward" })
            // Blocks render in list order, and a block with no items still shows its title. For
            // the reason text, available must be exactly false, so a null flag hides the reason
            // even when one is present.
            ward.blocks.forEach { block ->
                Text(
                    text = block.title,
                    color = KpnColors.ink,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                // Two-across grid of the block's items.
                block.items.chunked(2).forEach { pair ->
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Each stat takes weight 1f, so both cells of a pair get equal width.
                        pair.forEach { item ->
                            MbStat(
                                value = fmtAny(item.value),
                                label = item.label,
                                modifier = Modifier.weight(1f),
                            )
                        }
                        // An odd item count leaves one item in the last chunk. For example, five
                        // items chunk into 2, 2 and 1, and this spacer takes the empty half so the
                        // lone stat stays at half width instead of stretching across the row.
                        if (pair.size == 1) Spacer(Modifier.weight(1f))
                    }
                }
                // The reason is shown only for blocks explicitly marked unavailable.
                block.reason?.takeIf { block.available == false }?.let { reason ->
                    Text(reason, color = KpnColors.muted, style = MaterialTheme.typography.bodyMedium)
                }
            }
        }

        // This heading is emitted whether or not a ward section exists.
        SectionTitle("Your tools")
        // Links are gated by presidency or by the member's capabilities.
        val isPresident = isPresident(data.me)

        // Membership: review applications.
        if (isPresident || hasCap("REVIEW_APPLICANTS")) {
            // isPresident is evaluated once above and reused by every gate below, while hasCap is
            // given capability names only and receives nothing from data.
            MbEntryRow(
                "Review members",
                "Applications waiting for your review",
                { navController.navigate("s69") },
            )
        }

        // Events: State and local events.
        if (isPresident || hasCap("VIEW_EVENTS")) {
            MbEntryRow(
                "Events",
                "State and local events",
                { navController.navigate("s83") },
            )
        }

        // Meetings: view or manage the member's ward meetings.
        if (isPresident || hasCap("VIEW_WARD_MEETINGS", "MANAGE_WARD_MEETINGS")) {
            // hasCap gets two names here; whether either one or both are needed is decided inside
            // hasCap, not in this file.
            MbEntryRow(
                "Ward meetings",
                "Meetings and minutes for your ward",
                { navController.navigate("s87") },
            )
        }

        // Finance: transactions and reports.
        if (isPresident || hasCap("VIEW_FINANCE")) {
            MbEntryRow(
                "Finance",
                "Donations and expenses, verified and recorded",
                { navController.navigate("s65") },
            )
        }

        // Discipline: case list.
        if (isPresident || hasCap("VIEW_DISCIPLINE")) {
            MbEntryRow(
                "Disciplinary actions",
                "Cases move through legal review and a final decision",
                { navController.navigate("s97") },
            )
        }

        // Content management, shown to every member.
        MbEntryRow(
            "Manage content",
            "Only what your role allows appears here",
            { navController.navigate("s99") },
        )

        // Oversight links, shown only to the President.
        if (isPresident) {
            // Everything from this heading down is emitted only inside the presidency branch, so a
            // member who holds every capability still never sees these rows.
            SectionTitle("President oversight")
            MbEntryRow(
                "Executive dashboard",
                "Secretariat, zone, LGA, ward, community and finance in one view",
                { navController.navigate("s64") },
            )
            MbEntryRow(
                "Members", "Every member, state to ward",
                { navController.navigate("s66") },
            )
            MbEntryRow(
                "Mobilisation",
                "Network strength across zones, LGAs and wards",
                { navController.navigate("s71") },
            )
            // Rows appear on screen in source order, so moving a call moves the row; the route
            // strings do not affect placement.
            MbEntryRow(
                "Reports", "Reports moving up from wards to state",
                { navController.navigate("s72") },
            )
            MbEntryRow(
                "Article review", "Articles waiting for editorial review",
                { navController.navigate("s76") },
            )
            MbEntryRow(
                "Media review", "Uploaded media waiting for review",
                { navController.navigate("s78") },
            )
            MbEntryRow(
                "Community reports", "Community reports waiting for review",
                { navController.navigate("s79") },
            )
            MbEntryRow(
                "Trusted reporters", "Reporter trust levels across the network",
                { navController.navigate("s80") },
            )
            MbEntryRow(
                "Announcements", "Announcements across the organisation",
                { navController.navigate("s81") },
            )

            // Structural and programme oversight.
            MbEntryRow(
                "Programmes", "Youth, women and welfare programmes",
                { navController.navigate("s88") },
            )
            MbEntryRow(
                "Partnerships & outreach", "Engagements with partners and communities",
                { navController.navigate("s90") },
            )

            // Finance and audit.
            MbEntryRow(
                "Finance summary", "Income and spending, verified",
                { navController.navigate("s91") },
            )
            // These finance rows are separate from the capability-gated Finance row above, so a
            // President sees both that entry and this group.
            MbEntryRow(
                "Donations", "Verified and recorded by the Finance Team",
                { navController.navigate("s92") },
            )
            MbEntryRow(
                "Financial reports", "Published for transparency",
                { navController.navigate("s95") },
            )
            MbEntryRow(
                "Audit reports", "Drafts and submitted audits",
                { navController.navigate("s96") },
            )

            // Analytics and mobilisation intelligence.
            MbEntryRow(
                "Network coverage", "Coverage map across LGAs and wards",
                { navController.navigate("s140") },
            )
            // Rankings is listed after coverage even though its route string sorts earlier, which
            // again shows that display order follows the calls and not the route names.
            MbEntryRow(
                "Network rankings", "How LGAs and wards compare",
                { navController.navigate("s139") },
            )
            // Each row's lambda captures navController and calls navigate only when tapped, so
            // composing the list never navigates by itself.
            MbEntryRow(
                "Promise tracker", "Tracked promises and their status",
                { navController.navigate("s189") },
            )

            // News intelligence: overview, review desk and security desk.
            MbEntryRow(
                "Intelligence overview", "Statewide news intelligence at a glance",
                { navController.navigate("s160") },
            )
            MbEntryRow(
                "Review desk",
                "Intelligence items waiting for review",
                { navController.navigate("s162") },
            )
            // The subtitle is plain display text; visibility of this row rests only on the
            // isPresident branch it sits in.
            MbEntryRow(
                "Security desk",
                "Security items held by the President and Director of Media",
                { navController.navigate("s182") },
            )

            // Editorial queue.
            MbEntryRow(
                "Editorial assistant",
                "The editorial queue and its sources",
                { navController.navigate("s195") },
            )
        }
    }
}
