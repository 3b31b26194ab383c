/*
 * Robolectric tests for field reports: a ward lead viewing and submitting reports on s72 and s73,
 * an LGA lead flagging a report on s74, and a president escalating one. Roles change through
 * signIn. The flag test first creates a report through the app's API as the ward lead, then opens
 * its id as the LGA lead. Text waits are substring matches polled for five seconds.
 */
package com.briberel.mobile.reports

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import com.briberel.mobile.app
import com.briberel.mobile.appRule
import com.briberel.mobile.data.ReportCreate
import com.briberel.mobile.showRoute
import com.briberel.mobile.signIn
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReportsTest {
    @get:Rule val compose = appRule()

    /**
     * A substring match, so a longer text that holds t also satisfies it.
     */
    private fun seen(t: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(t, substring = true).fetchSemanticsNodes().isNotEmpty() }
    // Lazy lists compose only what is on screen: scroll until the text is there.
    private fun seenBelow(t: String) = compose.waitUntil(5_000) { runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(t)) }.isSuccess }
    // The report form's text fields, without the report-type dropdown.
    private fun field(i: Int) = compose.onAllNodes(hasSetTextAction() and !hasText("Activity report"))[i]

    @Test fun wardLeadSeesOwnReportAndItsDetail() {
        compose.signIn("wardlead"); compose.showRoute("s72")
        seen("Nassarawa ward monthly report")
        compose.onNodeWithText("Nassarawa ward monthly report").performClick()
        // The opened detail must show the review-status line.
        seen("Sent to your LGA lead for review.")
    }

    @Test fun wardLeadSubmitsNewReportOfThePickedType() {
        compose.signIn("wardlead"); compose.showRoute("s72")
        seen("Nassarawa ward monthly report")
        compose.onNodeWithText("New report").performClick()
        seen("Reports go to your direct reviewer")
        field(0).performTextInput("Ward clean-up day")
        field(1).performTextInput("Forty residents cleared the market drains.")
        // Opens the type dropdown from its current value, then picks the incident type.
        compose.onNodeWithText("Activity report").performClick()
        compose.onNodeWithText("Incident report").performClick()
        compose.onNodeWithText("Submit").performClick()
        // Back on the list (the form's title field holds the same text), whose new row opens the
        // report's detail with the type the server stored.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Submit").fetchSemanticsNodes().isEmpty() }
        // The click below matches whole text, so the row title must match exactly even though seen
        // accepts a substring.
        seen("Ward clean-up day")
        compose.onNodeWithText("Ward clean-up day").performClick()
        // The type is checked on the detail page, reached from the list after the form has gone.
        seen("Incident report")
    }

    @Test fun emptyReportIsNotSent() {
        compose.signIn("wardlead"); compose.showRoute("s73")
        seen("Reports go to your direct reviewer")
        compose.onNodeWithText("Submit").performClick()
        // An empty submission must show the missing-title-and-summary message.
        seen("Add a title and summarise what happened.")
    }

    @Test fun lgaLeadFlagsReportWithNotes() {
        compose.signIn("wardlead")
        // The report is created through the API while the ward lead is signed in, and its returned
        // id builds the s74 route.
        val id = runBlocking { compose.app.api.api.createReport(ReportCreate("Borehole handover", "The new borehole was handed to the ward.")) }.id
        compose.signIn("lgalead"); compose.showRoute("s74/$id")
        seen("Review notes")
        // onNode fails unless exactly one text field exists, and that field is the notes box.
        compose.onNode(hasSetTextAction()).performTextInput("Add photos next time.")
        compose.onNodeWithText("Flag").performClick()
        // The Flagged label is then waited for.
        seen("Flagged")
    }

    @Test fun escalatingAnEscalatedReportShowsTheServersMessage() {
        // Report id 4 is opened directly, and its title is waited for before any action.
        compose.signIn("president"); compose.showRoute("s74/4")
        seen("Secretariat activity report")
        compose.onNodeWithText("Escalate").performClick()
        // Confirms in the dialog by picking its Escalate, not the one on the page behind it.
        compose.onNode(hasText("Escalate") and hasAnyAncestor(isDialog())).performClick()
        // seenBelow keeps trying the scroll until the message row exists.
        seenBelow("This report could not be found.")
    }
}
