/*
 * Drives the field-report form with Robolectric and the shared Compose rule: it signs in as the
 * security user, opens route s138, fills the form and checks the result on the server. The helpers
 * all use that one rule. seen polls for up to five seconds until a text appears. field picks an
 * editable node by its place in the tree and scrolls to it. pick keeps reopening a picker until
 * the wanted option shows. The send test then polls the field reports from RebuildServices.api.
 * The second test leaves the LGA empty and waits for the form's error.
 */
package com.briberel.mobile.campaigns

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.briberel.mobile.appRule
import com.briberel.mobile.rebuild.core.RebuildServices
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.showRoute
import com.briberel.mobile.signIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FieldReportFormTest {
    @get:Rule val compose = appRule()

    /**
     * The match is by substring, so a longer label that contains t also counts; waitUntil throws
     * if nothing matches within 5,000 ms, and that fails the test.
     */
    private fun seen(t: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(t, substring = true).fetchSemanticsNodes().isNotEmpty() }
    // Every text field, the read-only pickers included.
    private fun field(i: Int) = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.EditableText))[i].apply { performScrollTo() }
    // The options arrive after the form shows; a picker opened before that is opened again.
    private fun pick(i: Int, option: String) {
        // The lambda clicks the field on every poll and returns true once any node shows the
        // option, so a click made before the options loaded is repeated on the next try.
        compose.waitUntil(5_000) { field(i).performClick(); compose.onAllNodesWithText(option).fetchSemanticsNodes().isNotEmpty() }
        // onLast clicks the last matching node, so any earlier node with the same text is passed
        // over.
        compose.onAllNodesWithText(option).onLast().performClick()
    }

    // Fields from the top: headline, LGA, where, category, date, what was seen.
    @Test fun reportIsSentToTheNewsroom() {
        // s138 is the field-report form here, as the heading awaited next shows.
        compose.signIn("security"); compose.showRoute("s138")
        seen("New field report")
        field(0).performTextInput("Bridge washed away at Koko")
        pick(1, "Koko/Besse")
        // The form offers the categories that tag the collected items; the first of them is picked.
        pick(3, runBlocking { StaffRepository.api.intelItems() }.results.flatMap { it.categories }.minBy { it.id }.label)
        // The date picker at index 4 is never touched, so only the headline, LGA, category and
        // description are set.
        field(5).performTextInput("The footbridge collapsed overnight.")
        compose.onNodeWithText("Send to newsroom").performClick()
        compose.waitForIdle()
        // sent is a lambda rather than a value, so each call fetches the report list afresh and
        // looks for the headline typed above.
        val sent = { runBlocking { RebuildServices.api.fieldReports().results.any { it.title == "Bridge washed away at Koko" } } }
        // Polls up to 50 times, sleeping 100 ms before each check, which is about five seconds in
        // all. take(50) bounds the otherwise endless sequence, and any stops at the first true.
        assertTrue(generateSequence { Thread.sleep(100); sent() }.take(50).any { it })
    }

    /**
     * Only the headline is filled in, so the LGA and the description stay empty when the form is
     * sent.
     */
    @Test fun reportWithoutLgaIsHeldBack() {
        compose.signIn("security"); compose.showRoute("s138")
        seen("New field report")
        field(0).performTextInput("Only a headline")
        compose.onNodeWithText("Send to newsroom").performClick()
        // One message names all three required fields, so the test waits for that single text.
        seen("Add a headline, the LGA and what you saw.")
    }
}
