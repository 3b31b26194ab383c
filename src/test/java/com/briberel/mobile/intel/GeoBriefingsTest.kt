/*
 * Covers briefings, alert rules and alerts, place aliases, the LGA directory, article location
 * tags, districts, communities and institutions. The helpers match those of the desk tests: text
 * polling, exact-text scrolling, typing by field index, and ok for blocking StaffRepository calls.
 * Some tests first create their data through the repository and keep the returned id. They then
 * open the screen, act on that row and confirm the write by polling the API.
 */
package com.briberel.mobile.intel

import com.briberel.mobile.appRule
import androidx.compose.ui.test.hasAnySibling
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
import com.briberel.mobile.rebuild.data.AlertRuleCreateRequest
import com.briberel.mobile.rebuild.data.AliasCreateRequest
import com.briberel.mobile.showRoute
import com.briberel.mobile.signIn
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GeoBriefingsTest {
    @get:Rule val compose = appRule()

    private fun count(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().size
    private fun seen(text: String) = compose.waitUntil(5_000) { count(text) > 0 }
    private fun scrollTo(text: String) = compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text))
    private fun type(index: Int, text: String) = compose.onAllNodes(hasSetTextAction())[index].performTextInput(text)
    private fun <T> ok(block: suspend () -> Result<T>) = runBlocking { (block() as? Result.Ok)?.value }
    private val client get() = compose.app.api

    @Test fun briefingGeneratedOpensItsDetail() {
        compose.signIn("analyst"); compose.showRoute("s175")
        seen("Weekly briefing 2026-12-03"); compose.onNodeWithText("Generate briefing").performClick()
        // Generate briefing opens the new briefing, whose summary line is awaited.
        seen("Verified items grouped by category and LGA.")
    }

    @Test fun briefingSentToTelegram() {
        compose.signIn("analyst"); compose.showRoute("s176/1")
        seen("Weekly briefing"); scrollTo("Send to Telegram"); compose.onNodeWithText("Send to Telegram").performClick()
        // Success is read from the send report's failure count, which must be 0.
        seen("Failed 0")
    }

    @Test fun alertRulesRefusedToSecurity() {
        compose.signIn("security"); compose.showRoute("s177")
        // The security user gets the role-refusal text on the alert-rules screen.
        seen("not part of your role")
    }

    @Test fun alertRuleCreatedFromTheForm() {
        compose.signIn("analyst"); compose.showRoute("s177/new")
        seen("Briefing ready"); compose.onNodeWithText("Briefing ready").performClick()
        // With Briefing ready selected, field 1 takes the address that the poll reads back as
        // recipient_emails.
        type(1, "ops@kpn.example")
        scrollTo("Create rule"); compose.onNodeWithText("Create rule").performClick()
        compose.waitUntil(5_000) { compose.waitForIdle(); ok { StaffRepository.alertRules(client) }?.results?.any { it.recipient_emails == "ops@kpn.example" } == true }
    }

    @Test fun alertRuleUpdatedFromTheForm() {
        compose.signIn("analyst")
        // The rule is created through the API so its id is known; !! fails the test if the create
        // call is not Ok.
        val id = ok { StaffRepository.alertRuleCreate(client, AlertRuleCreateRequest("desk_escalation", channels = listOf("EMAIL"))) }!!.id
        compose.showRoute("s178/$id")
        // Field 0 takes the capability, which the poll reads back as recipient_capability.
        seen("Save rule"); type(0, "INTEL_REVIEW_DESK")
        scrollTo("Save rule"); compose.onNodeWithText("Save rule").performClick()
        compose.waitUntil(5_000) { compose.waitForIdle(); ok { StaffRepository.alertRule(client, id) }?.recipient_capability == "INTEL_REVIEW_DESK" }
    }

    @Test fun myAlertMarkedRead() {
        compose.signIn("security"); compose.showRoute("s179")
        // Records how many Mark read buttons show; marking one must lower the count by exactly
        // one.
        seen("Communal clash in Jega"); val before = count("Mark read")
        compose.onAllNodesWithText("Mark read")[0].performClick()
        compose.waitUntil(5_000) { count("Mark read") == before - 1 }
    }

    @Test fun aliasAddedFromTheForm() {
        compose.signIn("analyst"); compose.showRoute("s171")
        seen("Wasagu"); compose.onNodeWithText("Add alias").performClick()
        seen("Save alias"); type(0, "Gidan Sarki")
        // Jega is scrolled to and tapped as the alias's LGA, which the server stores as lga 11.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Jega")); compose.onNodeWithText("Jega").performClick()
        scrollTo("Save alias"); compose.onNodeWithText("Save alias").performClick()
        compose.waitUntil(5_000) { compose.waitForIdle(); ok { StaffRepository.aliases(client) }?.results?.any { it.alias == "Gidan Sarki" && it.lga == 11 } == true }
        // The row shows the alias and the LGA joined by an arrow; the exact-text scroll keeps
        // failing until that row exists.
        compose.waitUntil(5_000) { runCatching { scrollTo("Gidan Sarki → Jega") }.isSuccess }
    }

    @Test fun pendingAliasApproved() {
        compose.signIn("analyst")
        // The nanoTime suffix gives each run a fresh name, so a row left by an earlier run cannot
        // match.
        val name = "Tsohon Gari ${System.nanoTime()}"
        val id = ok { StaffRepository.aliasCreate(client, AliasCreateRequest(name, "LGA", lga = 11)) }!!.id
        compose.showRoute("s171")
        // Pairing Approve with a sibling that holds the name picks the button on this alias's row
        // only.
        seen(name); val approve = hasText("Approve") and hasAnySibling(hasText(name, substring = true))
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(approve); compose.onNode(approve).performClick()
        compose.waitUntil(5_000) { compose.waitForIdle(); ok { StaffRepository.aliases(client) }?.results?.any { it.id == id && it.status == "APPROVED" } == true }
    }

    @Test fun aliasDeletedFromItsRow() {
        compose.signIn("analyst")
        val name = "Garin Awal ${System.nanoTime()}"
        // A COMMUNITY alias with community 1 appears on its row as pointing to Badariya.
        val id = ok { StaffRepository.aliasCreate(client, AliasCreateRequest(name, "COMMUNITY", community = 1)) }!!.id
        compose.showRoute("s171")
        seen("$name → Badariya"); val delete = hasText("Delete") and hasAnySibling(hasText(name, substring = true))
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(delete); compose.onNode(delete).performClick()
        // none becomes true once the id is gone; a failed read gives null and the poll goes on.
        compose.waitUntil(5_000) { compose.waitForIdle(); ok { StaffRepository.aliases(client) }?.results?.none { it.id == id } == true }
    }

    @Test fun lgaDirectoryOpensAnLgasRecords() {
        compose.signIn("analyst"); compose.showRoute("s172")
        seen("Argungu"); scrollTo("Birnin Kebbi"); compose.onNodeWithText("Birnin Kebbi").performClick()
        // The subtitle shows the LGA's page opened, and Gwadangaji is one of its records.
        seen("Geographic records used to match stories to places."); scrollTo("Gwadangaji")
    }

    @Test fun articleTaggedWithAnLga() {
        compose.signIn("analyst"); compose.showRoute("s174")
        seen("Borehole repairs bring water back to Badariya"); compose.onNodeWithText("Borehole repairs bring water back to Badariya").performClick()
        seen("Selected"); scrollTo("Zuru"); compose.onNodeWithText("Zuru").performClick()
        scrollTo("Save location"); compose.onNodeWithText("Save location").performClick()
        // Article 1 must end up with a location link to LGA 15, the Zuru choice.
        compose.waitUntil(5_000) { compose.waitForIdle(); ok { StaffRepository.articleLocations(client) }?.results?.any { r -> r.article?.id == 1 && r.links.any { it.lga == 15 } } == true }
    }

    @Test fun districtAddedToAnLga() {
        // The route names the LGA by slug, the same key the lga call below takes.
        compose.signIn("analyst"); compose.showRoute("s208/maiyama")
        seen("Maiyama"); type(0, "Kawara")
        compose.onNodeWithText("Add district").performClick()
        compose.waitUntil(5_000) { compose.waitForIdle(); ok { StaffRepository.lga(client, "maiyama") }?.districts?.any { it.name == "Kawara" } == true }
    }

    @Test fun duplicateDistrictRefusedWithTheServersMessage() {
        compose.signIn("analyst"); compose.showRoute("s208/birnin-kebbi")
        seen("Gwadangaji"); type(0, "Gwadangaji")
        compose.onNodeWithText("Add district").performClick()
        // Birnin Kebbi already has Gwadangaji, so the server's duplicate message must show.
        seen("already exists")
    }

    @Test fun communityAddedToAnLga() {
        compose.signIn("analyst"); compose.showRoute("s209/argungu")
        // Gulma is tapped as the ward, which is stored as ward 1 on the new community.
        seen("Gulma"); type(0, "Lailaba"); compose.onNodeWithText("Gulma").performClick()
        compose.onNodeWithText("Add community").performClick()
        compose.waitUntil(5_000) { compose.waitForIdle(); ok { StaffRepository.lga(client, "argungu") }?.communities?.any { it.name == "Lailaba" && it.ward == 1 } == true }
    }

    @Test fun institutionAdded() {
        compose.signIn("analyst"); compose.showRoute("s210")
        // The Ministry choice sets the kind, which is read back as MINISTRY.
        seen("Institution name"); type(0, "Kebbi State Fire Service"); compose.onNodeWithText("Ministry").performClick()
        compose.onNodeWithText("Add institution").performClick()
        compose.waitUntil(5_000) { compose.waitForIdle(); ok { StaffRepository.promiseDesk(client) }?.institutions?.any { it.name == "Kebbi State Fire Service" && it.kind == "MINISTRY" } == true }
    }
}
