/*
 * Drives the review screens through Compose UI under Robolectric, with each test signing in as a
 * role and then opening a route. Checks wait up to five seconds for text rather than asserting at
 * once, because lists fill in after a network call. An editor's approve or save must remove an
 * item from the media, article or community-report queue, a member is refused the media queue, and
 * a reporter's list leaves out an item the editor sees.
 */
package com.briberel.mobile.reports

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.briberel.mobile.MainActivity
import com.briberel.mobile.appRule
import com.briberel.mobile.publicinfo.waitGone
import com.briberel.mobile.showRoute
import com.briberel.mobile.signIn
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReviewQueuesTest {
    // Screens go back after a network call; effects resume on the main looper as they do on a device.
    @get:Rule val compose = appRule()

    /**
     * Waits up to 5 000 ms for at least one exact match, and several matches also pass, unlike
     * onNodeWithText.
     */
    private fun waitFor(text: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test fun editorApprovesPendingMedia() {
        compose.signIn("editor"); compose.showRoute("s78")
        waitFor("Market levy protest")
        // Statuses read as words, not the server's codes.
        waitFor("Pending"); compose.onNodeWithText("PENDING").assertDoesNotExist()
        // Counting the Approve buttons first lets the wait below end only when one has gone, for
        // example from 3 to 2.
        val before = compose.onAllNodesWithText("Approve").fetchSemanticsNodes().size
        compose.onAllNodesWithText("Approve")[0].performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Approve").fetchSemanticsNodes().size == before - 1 }
    }

    @Test fun memberIsRefusedTheMediaQueue() {
        compose.signIn("member"); compose.showRoute("s78")
        waitFor("This tool is not part of your role")
    }

    @Test fun reporterSeesOwnMediaOnly() {
        compose.signIn("reporter"); compose.showRoute("s77")
        waitFor("Flooded farm in Bagudo")
        compose.onNodeWithText("Market levy protest").assertDoesNotExist()
    }

    @Test fun editorReviewsCommunityReport() {
        compose.signIn("editor"); compose.showRoute("s79")
        waitFor("Traders were asked to pay a new levy without receipts.")
        compose.onNodeWithText("Traders were asked to pay a new levy without receipts.").performScrollTo().performClick()
        compose.onNodeWithText("Save").performClick()
        compose.waitGone("Traders were asked to pay a new levy without receipts.")
    }

    @Test fun editorApprovesPendingArticle() {
        compose.signIn("editor"); compose.showRoute("s76")
        waitFor("Pending: solar street lights in Aleiro")
        // The ancestor filter picks the Approve button inside this article's card, not the button
        // of another pending item.
        compose.onNode(hasText("Approve") and hasAnyAncestor(hasText("Pending: solar street lights in Aleiro"))).performScrollTo().performClick()
        compose.onNodeWithText("Approve article").assertExists()
        // The prompt's confirm button is taken to be the last Approve node in the tree, for
        // example index 2 when three exist.
        compose.onAllNodesWithText("Approve").fetchSemanticsNodes().size.let { compose.onAllNodesWithText("Approve")[it - 1].performClick() }
        compose.waitGone("Pending: solar street lights in Aleiro")
    }
}
