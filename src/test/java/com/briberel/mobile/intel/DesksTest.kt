/*
 * Covers the intel desk screens: promise candidates, the security desk and incidents, working
 * copies, project management and tracking. The helpers share the rule and the app's API client.
 * seen and count match text by substring. scrollTo moves the scrollable container to an exact
 * text. type writes to an editable node by index. ok runs a StaffRepository call blocking and
 * unwraps its result, and server checks poll that value until the expected record or state
 * appears.
 */
package com.briberel.mobile.intel

import com.briberel.mobile.appRule
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import com.briberel.mobile.MainActivity
import com.briberel.mobile.app
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.showRoute
import com.briberel.mobile.signIn
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DesksTest {
    @get:Rule val compose = appRule()

    private fun count(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().size
    private fun seen(text: String) = compose.waitUntil(5_000) { count(text) > 0 }
    /**
     * Matches the whole text exactly, unlike seen, and throws at once if no item holds it.
     */
    private fun scrollTo(text: String) = compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text))
    private fun type(index: Int, text: String) = compose.onAllNodes(hasSetTextAction())[index].performTextInput(text)
    /**
     * Any Result other than Ok becomes null, so callers compare with == true and a failed read
     * counts as not yet.
     */
    private fun <T> ok(block: suspend () -> Result<T>) = runBlocking { (block() as? Result.Ok)?.value }
    /**
     * A getter, so each use reads the current app's client again.
     */
    private val client get() = compose.app.api

    // Confirming adds a public promise, which the archive's counts (StoryArchiveTest) would then
    // include; the confirm is run here by a user the server refuses, down to the server's message.
    @Test fun candidateConfirmRefusedShowsTheServersMessage() {
        compose.signIn("security"); compose.showRoute("s180")
        seen("The ministry will build a night ward"); compose.onNodeWithText("The ministry will build", substring = true).performClick()
        seen("Confirm as a public promise"); type(0, "Argungu night ward")
        scrollTo("Confirm"); compose.onNodeWithText("Confirm").performClick()
        seen("permission")
    }

    @Test fun candidateDismissedWithAReason() {
        compose.signIn("analyst"); compose.showRoute("s181/4")
        // Dismiss reveals a reason field further down, which is scrolled to before typing.
        seen("Confirm as a public promise"); scrollTo("Dismiss"); compose.onNodeWithText("Dismiss").performClick()
        // Index 6 is the reason field, counted among every editable node on this screen.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Reason for dismissing")); type(6, "Not a commitment")
        scrollTo("Dismiss candidate"); compose.onNodeWithText("Dismiss candidate").performClick()
        seen("Dismissed.")
    }

    @Test fun securityDeskOpensAnIncident() {
        compose.signIn("security"); compose.showRoute("s182")
        seen("Night raid near Manga farms"); compose.onNodeWithText("Night raid near Manga farms").performClick()
        // Incident 1 and its claim text show that the row opened the incident detail.
        seen("Incident 1"); seen("Houses burnt")
    }

    @Test fun securityDeskRefusedToAnAnalyst() {
        compose.signIn("analyst"); compose.showRoute("s182")
        // The analyst gets the role-refusal text instead of the security desk.
        compose.waitUntil(5_000) { count("not part of your role") > 0 }
    }

    @Test fun incidentRecordedFromTheForm() {
        compose.signIn("security"); compose.showRoute("s184")
        seen("Working notes"); type(0, "Cattle theft in Kalgo")
        scrollTo("Save incident"); compose.onNodeWithText("Save incident").performClick()
        // Polls the incident list until one incident has the typed title; a non-Ok result reads as
        // null and the poll retries.
        compose.waitUntil(5_000) { compose.waitForIdle(); ok { StaffRepository.incidents(client) }?.results?.any { it.title == "Cattle theft in Kalgo" } == true }
    }

    @Test fun incidentPassageRedacted() {
        compose.signIn("security"); compose.showRoute("s185/1")
        // The claim form's fields stand above the passage field, the last one.
        seen("Incident 1"); scrollTo("Redact passage"); compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("Musa Dabai")
        compose.onNodeWithText("Redact passage").performClick()
        // The result line may be off screen, so it is scrolled to; performScrollToNode throws
        // until a node reads "Redacted 1 occurrences", and runCatching turns that into a retry.
        compose.waitUntil(5_000) { runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Redacted 1 occurrences", substring = true)) }.isSuccess }
    }

    @Test fun incidentClaimAdded() {
        compose.signIn("security"); compose.showRoute("s185/3")
        seen("Flood alert Bagudo"); scrollTo("Add claim")
        val form = compose.onAllNodes(hasSetTextAction())
        // Fields 0 to 2 take the claim label, the count and a third value; 40 is typed as text and
        // read back as the number 40.
        form[0].performTextInput("Families displaced"); form[1].performTextInput("40"); form[2].performTextInput("Emergency desk")
        // Requiring a click action picks the button rather than any other node with the text Add
        // claim.
        compose.onNode(hasText("Add claim") and hasClickAction()).performScrollTo().performClick()
        // Passes once incident 3 has a claim with that label and the count 40.
        compose.waitUntil(5_000) { compose.waitForIdle(); ok { StaffRepository.incident(client, 3) }?.claims?.any { it.label == "Families displaced" && it.count == 40 } == true }
    }

    @Test fun securityUnitTakesADeskAction() {
        compose.signIn("security"); compose.showRoute("s182")
        seen("Night raid near Manga farms"); scrollTo("Land dispute between two Jega communities")
        compose.onNodeWithText("Land dispute between two Jega communities").performClick()
        seen("Unit cluster-6"); scrollTo("Hold"); compose.onNodeWithText("Hold").performClick()
        // The Hold action must set the unit's desk_state on the server to ON_HOLD.
        compose.waitUntil(5_000) { compose.waitForIdle(); ok { StaffRepository.securityUnit(client, "cluster-6") }?.desk_state == "ON_HOLD" }
    }

    @Test fun workingCopyPrepared() {
        // The route carries the unit kind and number, cluster and 6, the same pair the repository
        // call below uses.
        compose.signIn("security"); compose.showRoute("s203/cluster/6")
        seen("Prepare working copy"); compose.onNodeWithText("Prepare working copy").performClick()
        seen("Working copy prepared.")
        // Both the on-screen confirmation and has_working_copy on the server are checked.
        compose.waitUntil(5_000) { compose.waitForIdle(); ok { StaffRepository.securityWorkingCopy(client, "cluster", 6) }?.has_working_copy == true }
    }

    @Test fun projectStatusChangedAndMilestoneAdded() {
        compose.signIn("analyst"); compose.showRoute("s186/5")
        seen("Aleiro street lights"); compose.onNodeWithText("Delayed").performClick()
        // The confirmation names the status that was tapped.
        seen("Updated to Delayed")
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Add milestone") and hasClickAction())
        // Editable nodes whose parent also holds the text Date (YYYY-MM-DD) form the milestone
        // form; index 0 takes the date and index 1 the title.
        val form = hasSetTextAction() and hasParent(hasAnyChild(hasText("Date (YYYY-MM-DD)")))
        compose.onAllNodes(form)[0].performTextInput("2026-12-20"); compose.onAllNodes(form)[1].performTextInput("Poles delivered")
        compose.onNode(hasText("Add milestone") and hasClickAction()).performClick()
        compose.waitUntil(5_000) { compose.waitForIdle(); ok { StaffRepository.projectManage(client, 5) }?.milestones?.any { it.title == "Poles delivered" } == true }
    }

    @Test fun verifiedStatusNeedsVerifiedEvidence() {
        compose.signIn("analyst"); compose.showRoute("s186/6")
        seen("Shanga clinic extension"); compose.onNodeWithText("Completed — verified").performClick()
        // Project 6 lacks verified evidence, so the verified status is refused with a message
        // containing that phrase.
        seen("verified evidence")
    }

    @Test fun projectEvidenceAdded() {
        compose.signIn("analyst"); compose.showRoute("s187/4")
        // Field 1, not field 0, takes the evidence text.
        seen("Site photo"); scrollTo("Add evidence"); type(1, "Drain blocked again")
        // Add evidence appears more than once, and index 1 is the node that saves.
        compose.onAllNodesWithText("Add evidence")[1].performClick()
        seen("Drain blocked again")
    }

    @Test fun trackingMapListsLgas() {
        compose.signIn("analyst"); compose.showRoute("s188")
        // Bunza lies further down the LGA list, so scrolling to it checks that the list reaches
        // that far.
        seen("Tracked commitments"); scrollTo("Bunza"); seen("Projects tracked")
    }

    @Test fun projectCreatedFromADeskUnit() {
        compose.signIn("analyst"); compose.showRoute("s205/2")
        seen("Clinic closures in Argungu"); compose.onNodeWithText("Create project").performClick()
        // Creating a project from desk unit 2 lands on the manage screen.
        seen("Manage project")
    }

    @Test fun projectFormSavesANewProject() {
        compose.signIn("analyst"); compose.showRoute("s129")
        seen("Contractor"); type(0, "Jega market stalls")
        compose.onNodeWithText("Save project").performClick()
        // The new id is unknown, so ids 7 to 12 are fetched in turn; any stops at the first
        // project with the typed title.
        compose.waitUntil(5_000) { compose.waitForIdle(); (7..12).any { ok { StaffRepository.projectManage(client, it) }?.title == "Jega market stalls" } }
    }
}
