/*
 * Robolectric tests for the accountability screens: the promise and project trackers, governance,
 * opportunities with their reports and archive, the community hub and community voice. Each test
 * opens a route through open, drives it with type and tap, and checks results with see, which
 * waits up to five seconds. Some tests add immediate assertions that a text is absent once the
 * wanted result is already showing.
 */
package com.briberel.mobile.publicinfo

import com.briberel.mobile.appRule
import androidx.compose.ui.test.onAllNodesWithText
import com.briberel.mobile.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountabilityTest {
    @get:Rule val compose = appRule()

    @Test fun promiseTrackerSearchOpensDetailWithUpdates() {
        compose.open("s09")
        // Index 0 is the first editable field from the top, here the search box.
        compose.type(0, "Bunza")
        compose.tap("Search")
        compose.tap("Complete the Bunza-Kalgo road")
        compose.see("Kebbi State Ministry of Works")
        // Checked without waiting, because see has already waited for the detail page.
        assertTrue(compose.onAllNodesWithText("Drainage for Yauri market").fetchSemanticsNodes().isEmpty())
    }

    @Test fun governanceListsPromisesAndProjects() {
        compose.open("s42")
        compose.see("Solar street lights in Aleiro")
        compose.tap("Shanga clinic extension")
        compose.see("Contractor")
    }

    @Test fun projectTrackerOpensDetail() {
        compose.open("s35")
        compose.tap("Zuru classroom block")
        compose.see("Contractor")
    }

    @Test fun opportunitiesFilterByCategoryAndSave() {
        compose.open("s11")
        compose.tap("Grants & Funding")
        compose.see("Women in agribusiness grant")
        // An immediate check: the category filter has already shown the grant, so the internship
        // listing must be gone.
        assertTrue(compose.onAllNodesWithText("Data clerk internship").fetchSemanticsNodes().isEmpty())
        // The Save tap is followed by a Saved label, which see waits for.
        compose.tap("Save")
        compose.see("Saved")
    }

    @Test fun opportunityDetailReportsTheListing() {
        compose.open("s12/data-clerk-internship")
        compose.see("Apply on official site")
        compose.tap("Report this listing")
        // The report form's first editable field takes the reason.
        compose.type(0, "Expired")
        compose.tap("Send report")
        compose.see("Thank you. The listing will be checked.")
    }

    @Test fun reportingAMissingListingShowsTheServersMessage() {
        // The listing id in the route does not exist, so the report sent for it gets a not-found
        // message.
        compose.open("s38/no-such-listing")
        compose.type(0, "Expired")
        compose.tap("Send report")
        compose.see("This item could not be found.")
    }

    @Test fun archiveOpensAClosedOpportunity() {
        compose.open("s37")
        compose.tap("Community health volunteer call")
        compose.see("Apply on official site")
    }

    @Test fun communityHubOpensInitiative() {
        compose.open("s13")
        compose.tap("Clean water for Badariya")
        compose.see("People reached")
        compose.see("Volunteer")
    }

    @Test fun communityVoiceFiltersByCategory() {
        compose.open("s43")
        compose.see("We need the road before the rains")
        compose.see("A trader in Bunza · Quote · Ward meeting")
        // No installed app opens the post's link: the tap does nothing and the list stays.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        compose.tap("View Original Post")
        compose.tap("Health")
        // The road quote must disappear after Health is chosen. The check is polled because the
        // list changes after the tap returns.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("We need the road before the rains").fetchSemanticsNodes().isEmpty() }
    }
}
