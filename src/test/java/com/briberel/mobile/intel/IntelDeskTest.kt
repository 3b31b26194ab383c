/*
 * Exercises the analyst and editor intelligence screens end to end: each test signs in, opens a
 * route, and works the UI through seen, scrollTo and clicks. Where the screen alone proves too
 * little, the test reads the result back through StaffRepository, using the same API client the
 * app holds. ok runs a suspending call to completion and unwraps only Result.Ok, so the polls in
 * waitUntil keep trying until the read matches or five seconds pass. count, seen and scrollTo all
 * match by substring.
 */
package com.briberel.mobile.intel

import com.briberel.mobile.appRule
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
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
class IntelDeskTest {
    @get:Rule val compose = appRule()

    private fun count(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().size
    private fun seen(text: String) = compose.waitUntil(5_000) { count(text) > 0 }
    private fun scrollTo(text: String) = compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text, substring = true))
    /**
     * runBlocking holds the test thread until the call returns; a non-Ok result becomes null, and
     * the ?. chains after it then compare null, which leaves the wait condition false instead of
     * throwing.
     */
    private fun <T> ok(block: suspend () -> Result<T>) = runBlocking { (block() as? Result.Ok)?.value }
    /**
     * A getter, so each use reads compose.app.api afresh rather than keeping a value captured
     * earlier.
     */
    private val client get() = compose.app.api

    @Test fun overviewShowsPipelineAndLinksToTheDesk() {
        compose.signIn("analyst"); compose.showRoute("s160")
        seen("Sources enabled"); compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Review desk"))
        compose.onNodeWithText("Review desk").performClick()
        seen("Clinic closures in Argungu")
    }

    @Test fun collectedItemsListsTheFeed() {
        compose.signIn("analyst"); compose.showRoute("s161")
        seen("Elders call for calm in Jega")
    }

    @Test fun deskUnitOpensFromTheDeskAndTakesAnAction() {
        compose.signIn("analyst"); compose.showRoute("s162")
        seen("units on the desk"); scrollTo("Classroom shortages in Zuru"); compose.onNodeWithText("Classroom shortages in Zuru").performClick()
        seen("Evidence"); scrollTo("Desk actions"); compose.onNodeWithText("Desk actions").performClick()
        seen("Triage"); compose.onNodeWithText("Triage").performClick(); compose.onNodeWithText("Apply action").performClick()
        // waitForIdle lets pending recomposition and work settle before each read of cluster-3,
        // which must reach the TRIAGED state once the Triage action is applied.
        compose.waitUntil(5_000) { compose.waitForIdle(); ok { StaffRepository.deskDetail(client, "cluster-3") }?.desk_state == "TRIAGED" }
    }

    @Test fun convertingAUnitMakesADraft() {
        compose.signIn("analyst"); compose.showRoute("s162")
        seen("units on the desk"); scrollTo("Borehole failures in Birnin Kebbi wards")
        compose.onNodeWithText("Borehole failures in Birnin Kebbi wards").performClick()
        seen("Evidence"); scrollTo("Convert to newsroom draft"); compose.onNodeWithText("Convert to newsroom draft").performClick()
        // The second tap on the same label must find exactly one node, since onNodeWithText fails
        // on several matches; only after it does the creation message appear.
        seen("Draft in My articles"); compose.onNodeWithText("Convert to newsroom draft").performClick()
        seen("Draft article created")
    }

    @Test fun clusterSplitMakesANewCluster() {
        compose.signIn("analyst"); compose.showRoute("s167/1")
        seen(" items"); scrollTo("Market levy dispute in Nassarawa"); compose.onNodeWithText("Market levy dispute in Nassarawa").performClick()
        compose.onNodeWithText("Split").performClick()
        seen("Split into")
        // The split counts as done once the cluster list read through StaffRepository holds a
        // cluster with the chosen item's title.
        compose.waitUntil(5_000) { compose.waitForIdle(); ok { StaffRepository.clusters(client) }?.results?.any { it.title == "Market levy dispute in Nassarawa" } == true }
    }

    @Test fun clusterMergeTakesTheOtherClustersItems() {
        compose.signIn("analyst"); compose.showRoute("s167/2")
        // Scrolls by a shorter substring, then taps the full title; onNodeWithText matches whole
        // text by default, so the tap needs the complete string.
        seen("Argungu clinic shuts"); scrollTo("Grain price rise"); compose.onNodeWithText("Grain price rise in northern markets").performClick()
        compose.onNodeWithText("Merge selected cluster").performClick()
        seen("Merged")
        // Cluster 2 must now list the item from the selected cluster, read back through
        // StaffRepository.
        compose.waitUntil(5_000) { compose.waitForIdle(); ok { StaffRepository.cluster(client, 2) }?.members?.any { it.title == "Grain prices rise for fourth week" } == true }
    }

    @Test fun sourcesDirectoryEditsASource() {
        compose.signIn("editor"); compose.showRoute("s168")
        // Index 1 picks the second Edit source button; the wait then holds until an editable field
        // shows that source's current name, proving the form opened prefilled.
        seen("Sahel Foundation calls"); compose.onAllNodesWithText("Edit source")[1].performClick()
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Sahel Foundation calls") and hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        // Replaces the whole contents of the first editable field rather than appending, so the
        // saved name is exactly the one checked below.
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("Sahel grants")
        scrollTo("Save source"); compose.onNodeWithText("Save source").performClick()
        compose.waitUntil(5_000) { compose.waitForIdle(); ok { StaffRepository.editorialSources(client) }?.results?.any { it.name == "Sahel grants" } == true }
    }

    @Test fun editorialSourceFormAddsASource() {
        compose.signIn("editor"); compose.showRoute("s206")
        seen("Name"); compose.onAllNodes(hasSetTextAction())[0].performTextInput("Youth grants desk")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("https://grants.example")
        // A lazy list only holds nodes for items near the viewport, so the list is scrolled to
        // item 10 to bring the Add source button into range before it is looked up.
        compose.onNode(hasScrollToNodeAction()).performScrollToIndex(10)
        compose.onNode(hasText("Add source") and hasClickAction()).performClick()
        compose.waitUntil(5_000) { compose.waitForIdle(); ok { StaffRepository.editorialSources(client) }?.results?.any { it.name == "Youth grants desk" } == true }
    }

    @Test fun collectionRunNowAddsARun() {
        compose.signIn("analyst"); compose.showRoute("s170")
        // The run count is read before the click; !! makes a failed read throw at once rather than
        // yield null.
        seen("New items"); val before = ok { StaffRepository.runs(client) }!!.count
        compose.onNodeWithText("Run now").performClick()
        // The wait ends once the count exceeds the earlier one, however many runs were added.
        compose.waitUntil(5_000) { compose.waitForIdle(); ok { StaffRepository.runs(client) }!!.count > before }
    }

    @Test fun runNowRefusedShowsTheServersMessage() {
        // Signed in as security, the Run now tap is expected to bring back text containing
        // permission.
        compose.signIn("security"); compose.showRoute("s170")
        seen("Collection runs"); compose.onNodeWithText("Run now").performClick()
        seen("permission")
    }
}
