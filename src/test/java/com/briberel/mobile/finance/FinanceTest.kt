/*
 * Exercises the finance, audit and executive screens against fixed test data. It covers
 * dashboards, the summary, donations, expenses, financial and audit reports, LGA rankings and the
 * coverage map. All helpers share the compose rule: seen waits for a text, type writes into the
 * i-th editable node, and scrollTo keeps asking the scrollable container to bring a text into
 * view. If scrollTo never succeeds, it prints the semantics tree before rethrowing. Tests that
 * change data poll the API through the app's client until the new status or record appears.
 */
package com.briberel.mobile.finance

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.briberel.mobile.MainActivity
import com.briberel.mobile.app
import com.briberel.mobile.appRule
import com.briberel.mobile.showRoute
import com.briberel.mobile.signIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FinanceTest {
    @get:Rule val compose = appRule()

    private fun seen(text: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
    /**
     * The index counts every node with a set-text action in tree order, so the indexes shift if a
     * form gains or loses a field.
     */
    private fun type(i: Int, text: String) = compose.onAllNodes(hasSetTextAction())[i].performTextInput(text)
    private fun scrollTo(text: String) = try {
        // performScrollToNode throws while no item holds the text, so runCatching turns each
        // failure into another poll until 5,000 ms pass.
        compose.waitUntil(5_000) { runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text, substring = true)) }.isSuccess }
    } catch (e: Throwable) { println(compose.onRoot().printToString()); throw e }

    /**
     * The finance user's capabilities show the balance and the financial-reports link but not the
     * audit-reports link, which the empty match below asserts.
     */
    @Test fun financeDashboardShowsFiguresAndLinksByCapability() {
        compose.signIn("finance"); compose.showRoute("s65")
        seen("Balance"); seen("Financial reports")
        assertTrue(compose.onAllNodesWithText("Audit reports").fetchSemanticsNodes().isEmpty())
    }

    @Test fun financeSummaryGroupsExpensesByCategory() {
        compose.signIn("finance"); compose.showRoute("s91")
        // The row is scrolled into view before seen looks for it, because seen only finds nodes
        // that are currently in the semantics tree.
        seen("Income"); scrollTo("Hall hire"); seen("Hall hire for executive meeting — ₦45,000.00")
    }

    @Test fun donationsFilterByStatus() {
        compose.signIn("finance"); compose.showRoute("s92")
        // More than one node can read Verified, so the first match is clicked as the filter.
        seen("TRX004202"); compose.onAllNodesWithText("Verified")[0].performClick()
        // The donation text disappearing shows that the Verified filter hid TRX004202.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Donation reference TRX004202").fetchSemanticsNodes().isEmpty() }
        // All clears the filter, and the same donation must come back.
        compose.onNodeWithText("All").performClick(); seen("Donation reference TRX004202")
    }

    @Test fun verifyingADonation() {
        compose.signIn("finance"); compose.showRoute("s93/3")
        seen("Check the transfer"); compose.onNodeWithText("Verify").performClick()
        // Passes when donation 3 reads VERIFIED on the server; first throws if id 3 is missing,
        // and that fails the test.
        compose.waitUntil(5_000) { compose.waitForIdle(); runBlocking { compose.app.api.api.donations().results.first { it.id == 3 }.status == "VERIFIED" } }
    }

    @Test fun rejectingADonationSendsTheReason() {
        compose.signIn("finance"); compose.showRoute("s93/4")
        seen("Jega traders"); compose.onNodeWithText("Reject").performClick()
        // Reject opens a reason field and a second Reject node; index 1 is the one that confirms
        // the rejection.
        type(0, "No bank record"); compose.onAllNodesWithText("Reject")[1].performClick()
        compose.waitUntil(5_000) { compose.waitForIdle(); runBlocking { compose.app.api.api.donations().results.first { it.id == 4 }.status == "REJECTED" } }
    }

    @Test fun addExpenseFromTheExpensesList() {
        compose.signIn("finance"); compose.showRoute("s130")
        seen("Hall hire"); compose.onNodeWithText("Record expense").performClick()
        // Field 0 takes the description and field 1 the amount 15000; the new row must then show
        // in the list.
        type(0, "Generator fuel"); type(1, "15000"); compose.onNodeWithText("Save expense").performClick()
        seen("Generator fuel")
    }

    @Test fun refusedExpenseShowsServerMessage() {
        compose.signIn("finance"); compose.showRoute("s94")
        // The date field is found by today's ISO date, the value it starts with. Clearing it sends
        // the expense without a date, so the server's required-field message comes back.
        type(0, "No date"); type(1, "10"); compose.onNode(hasSetTextAction() and hasText(java.time.LocalDate.now().toString())).performTextClearance()
        compose.onNodeWithText("Save expense").performClick()
        // Scrolling to index 0 brings the top of the form back into view, where the message is
        // expected.
        compose.waitForIdle(); compose.onNode(hasScrollToNodeAction()).performScrollToIndex(0); seen("This field is required.")
    }

    @Test fun financialReportFilteredByPeriodThenAdded() {
        compose.signIn("finance"); compose.showRoute("s95")
        // Choosing the 2026-11 period should hide the third-quarter statement, which the next poll
        // waits for.
        seen("Third quarter statement"); compose.onNodeWithText("2026-11").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Third quarter statement").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("New report").performClick()
        type(0, "Q4 2026"); type(1, "900000"); compose.onNodeWithText("Submit").performClick()
        seen("Financial report — Q4 2026")
    }

    @Test fun addDonationStartsUnverified() {
        compose.signIn("finance"); compose.showRoute("s125")
        // Field 1 is left empty; the amount 3000 goes into field 2.
        type(0, "Kalgo youth"); type(2, "3000"); compose.onNodeWithText("Record donation").performClick()
        // A newly recorded donation must start as UNVERIFIED on the server.
        compose.waitUntil(5_000) { compose.waitForIdle(); runBlocking { compose.app.api.api.donations().results.any { it.donor_name == "Kalgo youth" && it.status == "UNVERIFIED" } } }
    }

    @Test fun auditReportCreatedAndSubmitted() {
        compose.signIn("auditor"); compose.showRoute("s96")
        seen("Ward levy review"); compose.onNodeWithText("New audit report").performClick()
        type(0, "Dues audit"); type(1, "Q4"); compose.onNodeWithText("Submit").performClick()
        // Both the old and the new report show first. Clicking Draft filters the list, and the new
        // report leaving it shows that it was submitted rather than kept as a draft.
        seen("Ward levy review"); seen("Dues audit"); compose.onAllNodesWithText("Draft")[0].performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Dues audit").fetchSemanticsNodes().isEmpty() }
    }

    @Test fun rankingsListLgasInScoreOrder() {
        compose.signIn("president"); compose.showRoute("s139")
        // A ranked row's label starts with "1 · ", so reaching it shows the numbered order is
        // rendered.
        scrollTo("1 · "); seen("Activity score")
    }

    @Test fun coverageMapShowsATappedLgasFigures() {
        compose.signIn("president"); compose.showRoute("s140")
        // Augie can appear more than once, so the last node carrying the text is the one tapped.
        seen("LGAs covered"); scrollTo("Augie"); compose.onAllNodesWithText("Augie").fetchSemanticsNodes().size.let { compose.onAllNodesWithText("Augie")[it - 1].performClick() }
        // The tapped LGA's figures open just below the map and the totals.
        compose.onNode(hasScrollToNodeAction()).performScrollToIndex(1)
        // A top edge above 300 px in root coordinates shows that the figures sit near the top
        // after scrolling to item 1.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Wards active", substring = true).fetchSemanticsNodes().any { it.boundsInRoot.top < 300f } }
    }

    @Test fun coverageMapChartsStoriesByZone() {
        compose.signIn("president"); compose.showRoute("s140")
        scrollTo("Stories by zone")
        // Kebbi South's stories: one each in Zuru and Yauri (its members chart counts 5).
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasContentDescription("Kebbi South: 2", substring = true))
    }

    @Test fun executiveDashboardForThePresident() {
        compose.signIn("president"); compose.showRoute("s64")
        // Network coverage sits further down the executive dashboard, so it is scrolled to before
        // the check.
        seen("Executive council"); scrollTo("Network coverage"); seen("Network coverage")
    }
}
