/*
 * Signs in as the editor, opens the source queue at s197 and waits for the pending source. It
 * asserts that another source is absent and that the note about approved sources shows exactly
 * once. Then it approves the source and waits, through waitGone, until it leaves the queue.
 */
package com.briberel.mobile.intel

import com.briberel.mobile.appRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.briberel.mobile.MainActivity
import com.briberel.mobile.publicinfo.waitGone
import com.briberel.mobile.showRoute
import com.briberel.mobile.signIn
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApproveSourceTest {
    @get:Rule val compose = appRule()

    /**
     * Counts every node containing the text, so it returns zero rather than throwing when nothing
     * matches.
     */
    private fun count(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().size

    @Test fun approvingASourceTakesItOffTheQueue() {
        compose.signIn("editor"); compose.showRoute("s197")
        compose.waitUntil(5_000) { count("New jobs portal") > 0 }
        assert(count("Scholarship board notices") == 0 && count("Only approved sources feed the assistant.") == 1)
        compose.onNodeWithText("Approve source").performClick()
        compose.waitGone("New jobs portal", substring = true)
    }
}
