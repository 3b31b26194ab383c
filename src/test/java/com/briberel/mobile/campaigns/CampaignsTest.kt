/*
 * Checks campaign creation, campaign approval and the field-report list for seeded users on the
 * local server. Each test signs in, opens a route and acts on the screen. Server state is verified
 * through a second ApiClient that shares the app's session and base URL. That client is polled
 * inside waitUntil, and each poll first waits for the UI to go idle and then blocks on the
 * request.
 */
package com.briberel.mobile.campaigns

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.briberel.mobile.MainActivity
import com.briberel.mobile.app
import com.briberel.mobile.core.ApiClient
import com.briberel.mobile.appRule
import com.briberel.mobile.showRoute
import com.briberel.mobile.signIn
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CampaignsTest {
    @get:Rule val compose = appRule()

    /**
     * Waits up to five seconds for any node whose text contains the given string.
     */
    private fun seen(text: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
    private fun type(i: Int, text: String) = compose.onAllNodes(hasSetTextAction())[i].performTextInput(text)
    // The app keeps public lists for five minutes, so the server is asked through an uncached client.
    private val uncached by lazy { ApiClient(compose.app.session, compose.app.apiBaseUrl).api }

    @Test fun newCampaignIsSentForApproval() {
        compose.signIn("president"); compose.showRoute("s135")
        type(0, "Clean water for Yauri"); type(1, "Repair the boreholes")
        compose.onNodeWithText("Submit for approval").performClick()
        // Passes only once the listing shows a campaign with exactly this title and the status
        // PENDING.
        compose.waitUntil(5_000) { compose.waitForIdle(); runBlocking { uncached.advocacy().results.any { it.title == "Clean water for Yauri" && it.status == "PENDING" } } }
    }

    @Test fun campaignWithoutObjectiveIsRefused() {
        compose.signIn("president"); compose.showRoute("s135")
        // Only field 0 is filled, so the objective stays empty and the screen must show the
        // refusal message.
        type(0, "Only a title"); compose.onNodeWithText("Submit for approval").performClick()
        seen("Add a title and an objective.")
    }

    @Test fun approvingAWaitingCampaign() {
        // Opens "s136/3" directly, and the approve button is scrolled into view before it is
        // clicked.
        compose.signIn("president"); compose.showRoute("s136/3")
        seen("Night staff for rural clinics"); compose.onNodeWithText("Approve").performScrollTo().performClick()
        // Any status other than PENDING counts as a decision. If id 3 is missing from the results,
        // first throws instead of letting the wait go on.
        compose.waitUntil(5_000) { compose.waitForIdle(); runBlocking { uncached.advocacy().results.first { it.id == 3 }.status != "PENDING" } }
    }

    @Test fun fieldReportsListShowsReports() {
        compose.signIn("analyst"); compose.showRoute("s137")
        seen("Water queue at Makera"); compose.onNodeWithText("Used").performClick()
        // After "Used" is clicked, the wait ends only when no node with exactly that report title
        // remains.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Water queue at Makera").fetchSemanticsNodes().isEmpty() }
    }
}
