/*
 * Robolectric tests for announcements and trusted reporters. They are driven by signIn with a role
 * name and showRoute, without open's network setup. A member only reads announcements, a president
 * sends one from s81 and is refused an empty one on s82, an editor promotes a reporter on s80, and
 * a member is refused that list. Waits are substring matches polled for up to five seconds.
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
import com.briberel.mobile.appRule
import com.briberel.mobile.showRoute
import com.briberel.mobile.signIn
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnnouncementsTest {
    @get:Rule val compose = appRule()

    /**
     * This is a substring match, so a longer line that contains the text also counts.
     */
    private fun seen(t: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(t, substring = true).fetchSemanticsNodes().isNotEmpty() }
    // The announcement form's text fields, without the audience and priority dropdowns.
    private fun field(i: Int) = compose.onAllNodes(hasSetTextAction() and !hasText("Everyone") and !hasText("Normal"))[i]

    @Test fun memberSeesReceivedAnnouncements() {
        compose.signIn("member"); compose.showRoute("s81")
        seen("End-of-year members assembly")
        // Checked at once after the list appears: a member gets no button for a new announcement.
        compose.onNodeWithText("New announcement").assertDoesNotExist()
    }

    @Test fun presidentSendsAnnouncement() {
        compose.signIn("president"); compose.showRoute("s81")
        seen("Received and sent.")
        compose.onNodeWithText("New announcement").performClick()
        seen("Send a notice to members.")
        field(0).performTextInput("Polling unit volunteers needed")
        field(1).performTextInput("Register with your ward lead by Friday.")
        compose.onNodeWithText("Send").performClick()
        // Sending returns to the list, whose subtitle is waited for again.
        seen("Received and sent.")
        // Switches to the sent tab, where the new title must show.
        compose.onNodeWithText("Sent").performClick()
        seen("Polling unit volunteers needed")
    }

    @Test fun emptyAnnouncementIsNotSent() {
        compose.signIn("president"); compose.showRoute("s82")
        seen("Send a notice to members.")
        compose.onNodeWithText("Send").performClick()
        // performScrollToNode throws if no node matches, so reaching the message is the assertion.
        // It is not retried.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Add a title and write your message."))
    }
}

@RunWith(RobolectricTestRunner::class)
class TrustedReportersTest {
    @get:Rule val compose = appRule()

    private fun seen(t: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(t, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test fun editorPromotesReporter() {
        compose.signIn("editor"); compose.showRoute("s80")
        seen("Fatima Abdullahi")
        compose.onNodeWithText("Promote to Trusted Reporter").performClick()
        // The confirm button is the Promote text inside the dialog, not the row button that opened
        // it.
        compose.onNode(hasText("Promote") and hasAnyAncestor(isDialog())).performClick()
        // Waits for exactly two Revoke Status buttons, the count expected once this reporter is
        // promoted.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Revoke Status").fetchSemanticsNodes().size == 2 }
    }

    @Test fun memberIsRefusedTheReporterList() {
        compose.signIn("member"); compose.showRoute("s80")
        // A member sees the role refusal instead of the list.
        seen("This tool is not part of your role")
    }
}
