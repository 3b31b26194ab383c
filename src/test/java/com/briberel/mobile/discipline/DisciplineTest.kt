/*
 * Runs the discipline screens as the president or the legal user and checks both the UI and the
 * server state behind it. seen waits for a text. typeLast types into an editable node counted from
 * the end. case reads one discipline case through the app's API client. Tests that write something
 * click a button, then poll case until the server shows the change. Navigation tests only wait for
 * text from the next screen.
 */
package com.briberel.mobile.discipline

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.briberel.mobile.MainActivity
import com.briberel.mobile.app
import com.briberel.mobile.appRule
import com.briberel.mobile.showRoute
import com.briberel.mobile.signIn
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DisciplineTest {
    @get:Rule val compose = appRule()

    private fun seen(text: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
    /** Types into the text field [back] places from the end (1 = the last). */
    private fun typeLast(back: Int, text: String) = compose.onAllNodes(hasSetTextAction()).let { it[it.fetchSemanticsNodes().size - back] }.performTextInput(text)
    /**
     * Blocks on the API call and uses first, which throws when no case has that id, so a missing
     * case fails the test rather than being retried.
     */
    private fun case(id: Int) = runBlocking { compose.app.api.api.discipline().results.first { it.id == id } }

    @Test fun casesListOpensTheDecision() {
        compose.signIn("president"); compose.showRoute("s97")
        // The wait before the click lets the list load; the claim text awaited next belongs to the
        // decision screen that the row opens.
        seen("Case 2 · Written warning"); compose.onNodeWithText("Case 2 · Written warning").performClick()
        seen("Shared unverified claims")
    }

    @Test fun approvingACase() {
        compose.signIn("president"); compose.showRoute("s98/2")
        seen("Shared unverified claims"); compose.onNodeWithText("Approve").performClick()
        // waitForIdle lets the click's work settle before each server read; the loop ends once
        // case 2 reports is_approved.
        compose.waitUntil(5_000) { compose.waitForIdle(); case(2).is_approved }
    }

    @Test fun openingACaseNeedsAMember() {
        compose.signIn("president"); compose.showRoute("s116")
        // Only the last field is filled and no member is chosen, so submitting shows the member
        // error.
        typeLast(1, "Absent"); compose.onNodeWithText("Submit for legal review").performClick()
        seen("Select a member.")
    }

    @Test fun openingACaseForAPickedMember() {
        compose.signIn("president"); compose.showRoute("s116")
        // The member picker opens a search field, which is then the last editable node, so
        // typeLast(1) types the search text into it.
        compose.onNodeWithText("Choose a member").performClick(); seen("Search"); typeLast(1, "Halima")
        seen("Sule"); compose.onAllNodesWithText("Sule", substring = true)[0].performClick()
        // With a member picked, the last two fields take the clause and the description. The
        // server stores them joined with a colon and a space: "Clause 2" plus "Insulted a ward
        // lead" gives "Clause 2: Insulted a ward lead".
        typeLast(2, "Clause 2"); typeLast(1, "Insulted a ward lead"); compose.onNodeWithText("Submit for legal review").performClick()
        compose.waitUntil(5_000) { compose.waitForIdle(); runBlocking { compose.app.api.api.discipline().results.any { it.reason == "Clause 2: Insulted a ward lead" } } }
    }

    @Test fun legalQueueSplitsWaitingAndDone() {
        compose.signIn("legal"); compose.showRoute("s117/0")
        // The queue opens on the waiting list; Done switches to the finished cases, where case 1
        // appears.
        seen("Case 2 · Written warning"); compose.onNodeWithText("Done").performClick()
        seen("Case 1 · Suspension")
    }

    @Test fun legalOpinionDraftThenSubmit() {
        compose.signIn("legal"); compose.showRoute("s118/3")
        seen("Legal opinion"); typeLast(1, "Warning is proportionate.")
        // The test waits for the draft confirmation before pressing submit, so the save and the
        // submit do not overlap.
        compose.onNodeWithText("Save draft").performClick(); seen("Draft saved.")
        compose.onNodeWithText("Submit opinion").performClick()
        // Passes once case 3's legal_opinion equals the typed text exactly.
        compose.waitUntil(5_000) { compose.waitForIdle(); case(3).legal_opinion == "Warning is proportionate." }
    }

    @Test fun vpApprovesACase() {
        compose.signIn("president"); compose.showRoute("s119/3")
        // Route s119 shows case 3 for approval; the test polls case(3) until is_approved holds.
        seen("Missed three ward meetings"); compose.onNodeWithText("Approve").performClick()
        compose.waitUntil(5_000) { compose.waitForIdle(); case(3).is_approved }
    }
}
