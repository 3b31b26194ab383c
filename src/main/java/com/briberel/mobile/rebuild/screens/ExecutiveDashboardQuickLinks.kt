/*
 * Builds, inside one lazy-list item, a vertical column of 26 titled entry rows, each paired with a
 * fixed route string. Each row's click handler calls navigate on the shared controller with that
 * route. The controller is the only state the rows share. The order of the calls below is the
 * on-screen order.
 */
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
    // Arrangement.spacedBy(16.dp) adds space only between neighbouring rows, not before the first
    // or after the last, so 26 rows get 25 gaps, which is 400 dp of spacing in total.
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // Each lambda captures nav and runs only when its row is clicked. navigate(route) pushes
        // that destination onto the back stack, and it throws IllegalArgumentException if the
        // route is not registered in the NavHost graph.
        MbEntryRow("Members", "Every member, state to ward") { nav.navigate("s66") }
        MbEntryRow("Review members", "Applications waiting for review") { nav.navigate("s69") }
        MbEntryRow("Mobilisation", "Network strength across zones, LGAs and wards") { nav.navigate("s71") }
        MbEntryRow("Reports", "Reports moving up from wards to state") { nav.navigate("s72") }
        MbEntryRow("Article review", "Articles waiting for editorial review") { nav.navigate("s76") }
        MbEntryRow("Media review", "Uploaded media waiting for review") { nav.navigate("s78") }
        MbEntryRow("Community reports", "Community reports waiting for review") { nav.navigate("s79") }
        MbEntryRow("Trusted reporters", "Reporter trust levels across the network") { nav.navigate("s80") }
        MbEntryRow("Announcements", "Announcements across the organisation") { nav.navigate("s81") }
        MbEntryRow("Events", "State and local events") { nav.navigate("s83") }
        MbEntryRow("Ward meetings", "Meetings and minutes across wards") { nav.navigate("s87") }
        MbEntryRow("Programmes", "Youth, women and welfare programmes") { nav.navigate("s88") }
        MbEntryRow("Partnerships & outreach", "Engagements with partners and communities") { nav.navigate("s90") }
        // Route numbers do not follow row order; for example "s65" comes after "s90", so only the
        // order of these calls decides placement.
        MbEntryRow("Finance", "The finance dashboard in full") { nav.navigate("s65") }
        MbEntryRow("Finance summary", "Income and spending, verified") { nav.navigate("s91") }
        MbEntryRow("Donations", "Verified and recorded by the Finance Team") { nav.navigate("s92") }
        MbEntryRow("Financial reports", "Published for transparency") { nav.navigate("s95") }
        MbEntryRow("Audit reports", "Drafts and submitted audits") { nav.navigate("s96") }
        MbEntryRow("Disciplinary actions", "Cases move through legal review and a final decision") { nav.navigate("s97") }
        MbEntryRow("Network coverage", "Coverage map across LGAs and wards") { nav.navigate("s140") }
        MbEntryRow("Tracking map", "Tracked projects and promises on the map") { nav.navigate("s188") }
        MbEntryRow("Promise tracker", "Tracked promises and their status") { nav.navigate("s189") }
        MbEntryRow("Intelligence overview", "Statewide news intelligence at a glance") { nav.navigate("s160") }
        MbEntryRow("Review desk", "Intelligence items waiting for review") { nav.navigate("s162") }
        MbEntryRow("Security desk", "Security items held by the President and Director of Media") { nav.navigate("s182") }
        // To add a shortcut, add one more row in this same pattern, with a route that the graph
        // registers.
        MbEntryRow("Editorial assistant", "The editorial queue and its sources") { nav.navigate("s195") }
    }
}
