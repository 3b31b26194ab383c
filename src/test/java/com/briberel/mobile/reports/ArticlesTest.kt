/*
 * Robolectric tests for a reporter's articles: writing and submitting one from the s75 list,
 * opening a draft in the editor, and the headline check on the s19 editor. Fields are found by
 * position among text-input nodes, and list rows by scrolling the vertical list. Every wait is
 * polled for up to five seconds.
 */
package com.briberel.mobile.reports

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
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
class ArticlesTest {
    @get:Rule val compose = appRule()

    /**
     * A substring match, so a longer text that holds t also satisfies it.
     */
    private fun seen(t: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(t, substring = true).fetchSemanticsNodes().isNotEmpty() }
    // The article list scrolls vertically; its filter chips scroll sideways.
    private fun seenBelow(t: String) = compose.waitUntil(5_000) { runCatching { compose.onNode(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).performScrollToNode(hasText(t)) }.isSuccess }
    // The editor's text fields, without the category and LGA dropdowns.
    private fun field(i: Int) = compose.onAllNodes(hasSetTextAction() and !hasText("Community") and !hasText("None"))[i]

    @Test fun reporterWritesAndSubmitsArticle() {
        compose.signIn("reporter"); compose.showRoute("s75")
        seen("Draft: fertiliser distribution in Maiyama")
        compose.onNodeWithText("Write article").performClick()
        seen("Save a draft, or submit it for review.")
        field(0).performTextInput("Water point repaired in Kalgo")
        field(1).performTextInput("The ward's water point works again after three months.")
        // Submitting goes back to the list, which is recognised by its Write article button.
        compose.onNodeWithText("Submit for review").performClick()
        seen("Write article")
        // The new headline must then be found in the list, scrolling down to it if it is off
        // screen.
        seenBelow("Water point repaired in Kalgo")
    }

    @Test fun draftOpensInTheEditor() {
        compose.signIn("reporter"); compose.showRoute("s75")
        seen("Draft: fertiliser distribution in Maiyama")
        compose.onAllNodesWithText("Draft")[0].performClick() // the filter chip, above the list
        // Edit on the opened draft loads it into the editor.
        compose.onNodeWithText("Edit").performClick()
        seen("Edit article")
        // The headline field must hold the draft's title. It is matched on a text-input node, so
        // the list row does not count.
        compose.waitUntil(5_000) { compose.onAllNodes(hasSetTextAction() and hasText("Draft: fertiliser distribution in Maiyama")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test fun blankHeadlineIsRefused() {
        compose.signIn("reporter"); compose.showRoute("s19")
        seen("New article")
        // Saving with no headline must bring up the headline hint.
        compose.onNodeWithText("Save draft").performClick()
        seen("Write a clear, factual headline")
    }
}
