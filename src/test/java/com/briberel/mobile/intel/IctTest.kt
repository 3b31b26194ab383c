/*
 * Drives the ICT screens under Robolectric and checks each one by its visible text. Each test
 * signs in, opens a route with showRoute, then waits for strings or scrolls to them. seen polls
 * the semantics tree for a substring match and fails after five seconds. scrollTo asks the
 * screen's single scrollable container to bring a matching node into view, and throws if no node
 * matches. The last test signs in as a member instead, to check the refusal.
 */
package com.briberel.mobile.intel

import com.briberel.mobile.appRule
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.briberel.mobile.MainActivity
import com.briberel.mobile.showRoute
import com.briberel.mobile.signIn
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IctTest {
    @get:Rule val compose = appRule()

    /**
     * waitUntil rechecks the condition until it holds or 5,000 ms pass, then throws, which fails
     * the test; substring = true lets a label match inside longer text.
     */
    private fun seen(text: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
    private fun scrollTo(text: String) = compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text, substring = true))

    @Test fun ictOverviewShowsStatsAndHolderHistory() {
        compose.signIn("ict"); compose.showRoute("s198")
        seen("Total members"); scrollTo("Change history"); scrollTo("Abubakar Sani"); seen("Umar Faruk")
    }

    @Test fun editorialIntelShowsSourcesAndRuns() {
        compose.signIn("ict"); compose.showRoute("s201")
        seen("Sources in directory"); scrollTo("Latest collection runs")
    }

    @Test fun memberSystemFiltersRecentMembersByStatus() {
        compose.signIn("ict"); compose.showRoute("s199")
        seen("Total members"); compose.onNode(hasText("Pending") and hasClickAction()).performClick()
        // After the Pending filter is tapped, the second name must be gone: performScrollToNode
        // throws when no node matches, so runCatching turns its absence into isFailure.
        scrollTo("Hadiza Bagudo"); assertTrue(runCatching { scrollTo("Danjuma Sakaba") }.isFailure)
    }

    @Test fun telegramShowsOutbox() {
        compose.signIn("ict"); compose.showRoute("s202")
        seen("Outbox queued"); scrollTo("Telegram outbox")
    }

    @Test fun leadershipListsVacantRolesOnly() {
        compose.signIn("ict"); compose.showRoute("s200")
        // onNode requires exactly one toggleable node on the screen; the wait below then uses an
        // exact match, so only nodes whose whole text is Filled must vanish.
        seen("Filled"); compose.onNode(isToggleable()).performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Filled").fetchSemanticsNodes().isEmpty() }; seen("Vacant")
    }

    @Test fun ictConsoleReachedFromMe() {
        compose.signIn("ict"); compose.showRoute("s15")
        seen("Umar Faruk"); compose.onNodeWithText("Profile, dashboards and notifications").performClick()
        seen("Membership Card"); scrollTo("More tools"); compose.onNodeWithText("More tools").performClick()
        seen("Member directory"); scrollTo("ICT Admin Console"); compose.onNodeWithText("ICT Admin Console").performClick()
        seen("Total members")
    }

    @Test fun ictScreenRefusedToAMember() {
        compose.signIn("member"); compose.showRoute("s198")
        // Both halves must hold at once: the stats heading is absent and the refusal text is
        // present.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Total members").fetchSemanticsNodes().isEmpty() &&
            compose.onAllNodesWithText("not part of your role", substring = true).fetchSemanticsNodes().isNotEmpty() }
    }
}
