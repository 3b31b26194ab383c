/*
 * Checks the redaction tool at route s194, where an editor enters an article id, confirms, and the
 * screen reports the result.
 */
package com.briberel.mobile.story

import com.briberel.mobile.appRule
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.briberel.mobile.MainActivity
import com.briberel.mobile.showRoute
import com.briberel.mobile.signIn
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RedactionTest {
    @get:Rule val compose = appRule()

    /**
     * Matches on substring, so a longer message that contains the text also passes.
     */
    private fun seen(text: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    private fun redact(user: String, id: String) {
        compose.signIn(user); compose.showRoute("s194")
        // Types into the first editable node, so the id field must come first in the tree.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(id)
        // Scrolls until Redact now is laid out, taps it, then taps Redact as the confirmation.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Redact now")); compose.onNodeWithText("Redact now").performClick(); compose.onNodeWithText("Redact").performClick()
    }

    @Test fun redactingAnArticleReportsTheResult() { redact("editor", "1"); seen("Redacted.") }

}
