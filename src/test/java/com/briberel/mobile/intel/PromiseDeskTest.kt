package com.briberel.mobile.intel

import com.briberel.mobile.appRule
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import com.briberel.mobile.showRoute
import com.briberel.mobile.signIn
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Creating a promise or changing a promise's status would change the archive's and the maps'
// counts (StoryArchiveTest and others), so those actions are run here only where the server
// refuses them; updates go to promise 4 and claims to story 7, which no other test reads.
@RunWith(RobolectricTestRunner::class)
class PromiseDeskTest {
    @get:Rule val compose = appRule()

    private fun seen(text: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
    private fun shown(text: String) = compose.waitUntil(5_000) {
        runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text) and !hasSetTextAction()) }.isSuccess
    }
    private fun scrollTo(text: String) = compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text))
    private fun type(label: String, text: String) {
        // Items of a lazy list share one parent, so the field is the first one below its label.
        scrollTo(label)
        val top = compose.onNode(hasText(label) and !hasSetTextAction()).fetchSemanticsNode().boundsInRoot.top
        val fields = compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes()
        val field = fields.indices.filter { fields[it].boundsInRoot.top > top }.minBy { fields[it].boundsInRoot.top }
        compose.onAllNodes(hasSetTextAction())[field].performTextInput(text)
    }

    @Test fun promiseDeskOpensAPromise() {
        compose.signIn("analyst"); compose.showRoute("s189")
        seen("Open a night shift at Argungu health post"); compose.onNodeWithText("Open a night shift at Argungu health post").performClick()
        seen("Verification claim"); seen("Not documented")
    }

    @Test fun promiseUpdateJoinsTheTimeline() {
        compose.signIn("analyst"); compose.showRoute("s190/4")
        seen("Change status"); type("Update title", "Night nurses posted")
        scrollTo("Add update"); compose.onNodeWithText("Add update").performClick()
        shown("Night nurses posted")
    }

    @Test fun verifiedWithoutEvidenceShowsTheServersMessage() {
        compose.signIn("analyst"); compose.showRoute("s190/5")
        seen("Change status"); scrollTo("Completed — verified"); compose.onNodeWithText("Completed — verified").performClick()
        seen("Add an update with evidence before marking this verified.")
    }

    @Test fun promiseCreateRefusedShowsTheServersMessage() {
        compose.signIn("security"); compose.showRoute("s191")
        seen("Institution"); type("Title", "Night ward in Argungu")
        scrollTo("Create promise"); compose.onNodeWithText("Create promise").performClick()
        seen("permission")
    }

    @Test fun storyDeskAddsAClaim() {
        compose.signIn("editor"); compose.showRoute("s192/7")
        seen("Women cooperatives in Gwandu"); type("New claim", "Forty cooperatives registered")
        scrollTo("Add claim"); compose.onNodeWithText("Add claim").performClick()
        shown("Forty cooperatives registered")
    }

    @Test fun radarListsReportsAndStories() {
        compose.signIn("analyst"); compose.showRoute("s193")
        seen("Reports"); scrollTo("Published Articles"); seen("Published Articles")
    }

    @Test fun editorialAssistantOpensAnItem() {
        compose.signIn("editor"); compose.showRoute("s195")
        seen("Total items"); scrollTo("Agribusiness grant for women"); compose.onNodeWithText("Agribusiness grant for women").performClick()
        seen("The assistant suggests; a person decides."); scrollTo("Draft / suggestion"); seen("Edited te")
    }
}
