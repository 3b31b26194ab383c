/*
 * Works the promise desk, the story desk, the radar and the editorial assistant through their
 * forms. Each result is checked on screen and, for creates and story updates, also through
 * StaffRepository. type fills a form field by finding it visually under its label. shown confirms
 * a submitted entry by scrolling to a copy of its text that is not an input, and ok unwraps a
 * successful read for polling. One test plays the system image picker: it registers bytes for a
 * content URI with Robolectric's content resolver and hands that URI back as the activity result.
 */
package com.briberel.mobile.intel

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.briberel.mobile.appRule
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import com.briberel.mobile.app
import com.briberel.mobile.core.Result
import com.briberel.mobile.rebuild.core.StaffRepository
import com.briberel.mobile.showRoute
import com.briberel.mobile.signIn
import java.io.ByteArrayInputStream
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// Changing a promise's status would change the maps' counts, so that is run here only where the
// server refuses it; updates go to promise 4, claims to story 7 and the story desk's evidence and
// updates to story 16 (not published, so out of the archive's counts), which no other test reads.
// The one promise created here (with an image) has no LGA, so only the archive's total counts it.
@RunWith(RobolectricTestRunner::class)
class PromiseDeskTest {
    @get:Rule val compose = appRule()

    private fun seen(text: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
    /**
     * Retries the scroll until it succeeds, since performScrollToNode throws while no node
     * matches. !hasSetTextAction stops a text field holding the same words from satisfying the
     * check. Matching here is exact, not substring.
     */
    private fun shown(text: String) = compose.waitUntil(5_000) {
        runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text) and !hasSetTextAction()) }.isSuccess
    }
    /**
     * Any result other than Result.Ok becomes null, which the ?. comparisons in the waits treat as
     * not yet done.
     */
    private fun <T> ok(block: suspend () -> Result<T>) = runBlocking { (block() as? Result.Ok)?.value }
    private val client get() = compose.app.api
    private fun scrollTo(text: String) = compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text))
    private fun type(label: String, text: String) {
        // Items of a lazy list share one parent, so the field is the first one below its label.
        scrollTo(label)
        // The label must match exactly one non-editable node, or fetchSemanticsNode throws; its
        // top edge in root coordinates is the reference point.
        val top = compose.onNode(hasText(label) and !hasSetTextAction()).fetchSemanticsNode().boundsInRoot.top
        val fields = compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes()
        // Picks the nearest field below the label: with the label's top at 400 and fields at 120,
        // 460 and 700, indices 1 and 2 qualify and 460 is nearest, so index 1 is used. minBy
        // throws if no field lies below. The indices line up with the lookup below because both
        // use the same hasSetTextAction matcher.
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
        // No update with evidence is added in this test before the verified status is chosen, so
        // the refusal text is expected.
        seen("Change status"); scrollTo("Completed — verified"); compose.onNodeWithText("Completed — verified").performClick()
        seen("Add an update with evidence before marking this verified.")
    }

    @Test fun promiseCreateRefusedShowsTheServersMessage() {
        compose.signIn("security"); compose.showRoute("s191")
        // Signed in as security, the create should be refused with text containing permission.
        seen("Institution"); type("Title", "Night ward in Argungu")
        scrollTo("Create promise"); compose.onNodeWithText("Create promise").performClick()
        seen("permission")
    }

    @Test fun promiseCreatedWithAPickedImage() {
        compose.signIn("analyst"); compose.showRoute("s191")
        seen("Institution"); type("Title", "Night ward in Jega")
        val image = Uri.parse("content://documents/ward.png")
        // The registered stream supplies three bytes when the app opens this URI, so reading the
        // picked image needs no real file.
        shadowOf(compose.activity.contentResolver).registerInputStream(image, ByteArrayInputStream(byteArrayOf(1, 2, 3)))
        scrollTo("Attach image from gallery"); compose.onNodeWithText("Attach image from gallery").performClick()
        // The tap is expected to have started an activity for result; that intent is answered with
        // RESULT_OK and the URI as data, as a user's pick would be.
        val picker = shadowOf(compose.activity).nextStartedActivityForResult
        shadowOf(compose.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(image))
        seen("Selected: "); scrollTo("Create promise"); compose.onNodeWithText("Create promise").performClick()
        // The created promise must come back from the promise desk with this title and a non-null
        // image.
        compose.waitUntil(5_000) { compose.waitForIdle(); ok { StaffRepository.promiseDesk(client) }?.results?.any { it.title == "Night ward in Jega" && it.image != null } == true }
    }

    @Test fun storyDeskAddsEvidenceAndAPublishedUpdate() {
        compose.signIn("editor"); compose.showRoute("s192/16")
        // Court file sets the evidence kind, which the final check expects as COURT_FILE.
        seen("Pending: flood relief in Bagudo"); scrollTo("Court file"); compose.onNodeWithText("Court file").performClick()
        type("Label", "Relief ledger"); scrollTo("Add evidence"); compose.onNodeWithText("Add evidence").performClick()
        // shown waits for the evidence entry before the update fields are typed into.
        shown("Relief ledger"); type("Title", "Relief trucks arrived"); type("Body", "Ten trucks reached Bagudo.")
        // Publish immediately is what the final check expects to see as a non-null published_at on
        // an update.
        scrollTo("Publish immediately"); compose.onNodeWithText("Publish immediately").performClick()
        scrollTo("Save update"); compose.onNodeWithText("Save update").performClick()
        shown("Relief trucks arrived")
        // Both conditions are read from one fetch of story 16's desk, and an error result counts
        // as not yet done.
        compose.waitUntil(5_000) { compose.waitForIdle(); ok { StaffRepository.storyDesk(client, 16) }?.let { d -> d.evidence.any { it.kind == "COURT_FILE" } && d.updates.any { it.published_at != null } } == true }
    }

    @Test fun storyDeskAddsAClaim() {
        compose.signIn("editor"); compose.showRoute("s192/7")
        seen("Women cooperatives in Gwandu"); type("New claim", "Forty cooperatives registered")
        scrollTo("Add claim"); compose.onNodeWithText("Add claim").performClick()
        shown("Forty cooperatives registered")
    }

    @Test fun radarOpensAPublishedStory() {
        compose.signIn("analyst"); compose.showRoute("s193")
        seen("Reports"); scrollTo("Borehole repairs bring water back to Badariya")
        compose.onNodeWithText("Borehole repairs bring water back to Badariya").performClick()
        seen("Report from Birnin Kebbi LGA")
    }

    @Test fun editorialAssistantOpensAnItem() {
        compose.signIn("editor"); compose.showRoute("s195")
        seen("Total items"); scrollTo("Agribusiness grant for women"); compose.onNodeWithText("Agribusiness grant for women").performClick()
        seen("The assistant suggests; a person decides."); scrollTo("Draft / suggestion"); seen("Edited te")
    }

    @Test fun editorialAssistantLeadsToApproveASource() {
        compose.signIn("editor"); compose.showRoute("s195")
        seen("Total items"); scrollTo("Approve a source"); compose.onNodeWithText("Approve a source").performClick()
        seen("New jobs portal")
    }
}
