package com.briberel.mobile.rebuild.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

/**
 * The executive dashboard's column of navigation shortcuts: one [QuickLink]
 * per route, each opening that function of the platform.
 */
@Composable
internal fun LazyItemScope.ExecutiveDashboardQuickLinks(nav: NavHostController) {
    // Gaps go only between links, never before the first or after the last. The Column composes
    // every link at once, even inside a lazy list item.
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // Links show in the order written here, not by route number. Each route must match a
        // destination in the graph nav holds, or navigate throws. Without launchSingleTop, every
        // tap pushes a new back-stack entry.
        QuickLink("Members", "Every member, state to ward") { nav.navigate("s66") }
        QuickLink("Review members", "Applications waiting for review") { nav.navigate("s69") }
        QuickLink("Mobilisation", "Network strength across zones, LGAs and wards") { nav.navigate("s71") }
        QuickLink("Reports", "Reports moving up from wards to state") { nav.navigate("s72") }
        QuickLink("Article review", "Articles waiting for editorial review") { nav.navigate("s76") }
        QuickLink("Media review", "Uploaded media waiting for review") { nav.navigate("s78") }
        QuickLink("Community reports", "Community reports waiting for review") { nav.navigate("s79") }
        QuickLink("Trusted reporters", "Reporter trust levels across the network") { nav.navigate("s80") }
        QuickLink("Announcements", "Announcements across the organisation") { nav.navigate("s81") }
        QuickLink("Events", "State and local events") { nav.navigate("s83") }
        QuickLink("Ward meetings", "Meetings and minutes across wards") { nav.navigate("s87") }
        QuickLink("Programmes", "Youth, women and welfare programmes") { nav.navigate("s88") }
        QuickLink("Partnerships & outreach", "Engagements with partners and communities") { nav.navigate("s90") }
        // s65 sits here with the other finance links, out of numeric order, because position in
        // this list sets the order on screen.
        QuickLink("Finance", "The finance dashboard in full") { nav.navigate("s65") }
        QuickLink("Finance summary", "Income and spending, verified") { nav.navigate("s91") }
        QuickLink("Donations", "Verified and recorded by the Finance Team") { nav.navigate("s92") }
        QuickLink("Financial reports", "Published for transparency") { nav.navigate("s95") }
        QuickLink("Audit reports", "Drafts and submitted audits") { nav.navigate("s96") }
        QuickLink("Disciplinary actions", "Cases move through legal review and a final decision") { nav.navigate("s97") }
        QuickLink("Network coverage", "Coverage map across LGAs and wards") { nav.navigate("s140") }
        QuickLink("Tracking map", "Tracked projects and promises on the map") { nav.navigate("s188") }
        QuickLink("Promise tracker", "Tracked promises and their status") { nav.navigate("s189") }
        QuickLink("Intelligence overview", "Statewide news intelligence at a glance") { nav.navigate("s160") }
        QuickLink("Review desk", "Intelligence items waiting for review") { nav.navigate("s162") }
        QuickLink("Security desk", "Security items held by the President and Director of Media") { nav.navigate("s182") }
        QuickLink("Editorial assistant", "The editorial queue and its sources") { nav.navigate("s195") }
    }
}
