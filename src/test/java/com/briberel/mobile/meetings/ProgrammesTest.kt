/*
 * Checks programme lists per wing, participant enrolment, programme creation and outreach
 * engagements. Helpers match the events tests: seen polls for text, type fills the n-th editable
 * field, and ok unwraps an API Result to its value or null. Creation tests assert against the
 * server's lists, not only the screen.
 */
package com.briberel.mobile.meetings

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
import com.briberel.mobile.data.ProgramItem
import com.briberel.mobile.showRoute
import com.briberel.mobile.signIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProgrammesTest {
    @get:Rule val compose = appRule()

    private fun seen(t: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(t, substring = true).fetchSemanticsNodes().isNotEmpty() }
    private fun type(index: Int, text: String) = compose.onAllNodes(hasSetTextAction())[index].performTextInput(text)
    /**
     * Returns null unless the call yields Result.Ok, so a following !! makes any API failure fail
     * the test.
     */
    private fun <T> ok(block: suspend () -> Result<T>) = runBlocking { (block() as? Result.Ok)?.value }
    private val client get() = compose.app.api

    @Test fun programmesByWingOpenADetail() {
        compose.signIn("programmes"); compose.showRoute("s88")
        // The wing chips filter the list. After choosing Women, the women-wing programme must
        // appear, and opening it must show its location.
        seen("Solar installer bootcamp"); compose.onNodeWithText("Women").performClick()
        seen("Women in agribusiness"); compose.onNodeWithText("Women in agribusiness").performClick()
        seen("Gwandu")
    }

    @Test fun participantEnrolledIsSaved() {
        compose.signIn("programmes")
        // Created under the youth wing. The route and the participants query below must use the
        // same wing segment together with the new id.
        val id = ok { client.safe { client.api.createProgram("youth", ProgramItem(title = "Welding cohort")) } }!!.id
        compose.showRoute("s89/youth/$id")
        seen("Welding cohort")
        // The member list is longer than the screen, so the row is scrolled into composition
        // before the click.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Danjuma Sakaba"))
        compose.onNodeWithText("Danjuma Sakaba").performClick()
        compose.onNodeWithText("Save participants").performClick()
        seen("Saved.")
        // Tapping the name toggles that member, and saving must leave exactly member id 25
        // enrolled.
        assertEquals(listOf(25), ok { client.safe { client.api.programParticipants("youth", id) } }!!.members)
    }

    @Test fun programmeCreatedUnderItsWing() {
        compose.signIn("programmes"); compose.showRoute("s120")
        seen("New programme"); type(0, "Tailoring cohort B")
        compose.onNodeWithText("Create").performClick()
        // programs("youth") is queried, so the create screen is expected to file new programmes
        // under that wing for this signed-in role.
        compose.waitUntil(5_000) { compose.waitForIdle(); ok { client.safe { client.api.programs("youth") } }!!.results.any { it.title == "Tailoring cohort B" } }
    }

    @Test fun outreachEngagementOpensItsDetail() {
        compose.signIn("programmes"); compose.showRoute("s90")
        seen("Kebbi State Water Board"); compose.onNodeWithText("Kebbi State Water Board").performClick()
        seen("Engr. Sani Musa")
    }

    @Test fun outreachRefusedToAMember() {
        compose.signIn("member"); compose.showRoute("s90")
        // A member without the programmes role gets the role refusal message in place of the
        // outreach list.
        seen("This tool is not part of your role")
    }

    @Test fun outreachEngagementRecorded() {
        compose.signIn("programmes"); compose.showRoute("s121")
        seen("New engagement"); type(0, "Gwandu traders union"); type(1, "2027-01-12")
        compose.onNodeWithText("Save").performClick()
        // Outreach records are matched by organization, the field filled at index 0. Index 1 takes
        // the date.
        compose.waitUntil(5_000) { compose.waitForIdle(); ok { client.safe { client.api.outreachList() } }!!.results.any { it.organization == "Gwandu traders union" } }
    }
}
