/*
 * Robolectric tests for an editor's decisions on pending articles on the s76 route: returning one
 * for revision, which needs a reason, and publishing one. Each decision ends with waitGone, which
 * waits until the title is gone and no indeterminate progress bar remains. This way the reloaded
 * list is checked, not its spinner.
 */
package com.briberel.mobile.reports

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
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
class ArticleDecisionTest {
    // Screens go back after a network call; effects resume on the main looper as they do on a device.
    @get:Rule val compose = appRule()

    /**
     * An exact-text wait, polled for up to five seconds.
     */
    private fun waitFor(text: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test fun returnNeedsAReasonThenGoesBackToTheAuthor() {
        compose.signIn("editor"); compose.showRoute("s76")
        waitFor("Pending: new ward office for Nassarawa")
        // Picks the Return button that has this article's title among its ancestors, so another
        // row's Return is not clicked.
        compose.onNode(hasText("Return") and hasAnyAncestor(hasText("Pending: new ward office for Nassarawa"))).performScrollTo().performClick()
        waitFor("Return for revision")
        compose.onNodeWithText("Return to author").performClick()
        // The first Return to author, with no text entered, must bring up the reason prompt.
        waitFor("Be specific about what needs to change.")
        // The only enabled text field is taken as the reason box.
        compose.onNode(hasSetTextAction() and isEnabled()).performTextInput("Name the ward office's address.")
        compose.onNodeWithText("Return to author").performClick()
        compose.waitGone("Pending: new ward office for Nassarawa")
    }

    @Test fun publishConfirmPublishes() {
        compose.signIn("editor"); compose.showRoute("s76")
        waitFor("Pending: flood relief in Bagudo")
        // Clicks the row, then Publish, and waits for the title to leave the pending list.
        compose.onNodeWithText("Pending: flood relief in Bagudo").performScrollTo().performClick()
        compose.onNodeWithText("Publish").performClick()
        compose.waitGone("Pending: flood relief in Bagudo")
    }
}
