/*
 * Checks the personal dashboards by their text and chart descriptions, and walks the president's
 * executive dashboard through each oversight link. tap and opens follow one pattern. Each scrolls
 * a clickable row into view and taps it, then waits for content from the opened screen and makes
 * sure the role refusal is absent. Finally it goes back and waits for the executive dashboard's
 * text before the next link.
 */
package com.briberel.mobile.me

import com.briberel.mobile.appRule
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.briberel.mobile.showRoute
import com.briberel.mobile.signIn
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DashboardsTest {
    @get:Rule val compose = appRule()

    private fun seen(t: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(t, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test fun myDashboardShowsItsFiguresAndTools() {
        compose.signIn("member"); compose.showRoute("s63")
        seen("Upcoming events")
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Your tools"))
        seen("Manage content")
    }

    /**
     * Matching both text and a click action picks the tappable row itself; the scroll and the
     * click use the same matcher.
     */
    private fun tap(link: String) = (hasText(link) and hasClickAction()).let { row ->
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(row); compose.onNode(row).performClick()
    }

    /** Taps [link] on the dashboard, waits for any of [data] on the screen it opens (never the refusal), then goes back. */
    private fun opens(link: String, vararg data: String) {
        tap(link)
        compose.waitUntil(5_000) { data.any { compose.onAllNodesWithText(it, substring = true).fetchSemanticsNodes().isNotEmpty() } }
        compose.onNodeWithText("not part of your role", substring = true).assertDoesNotExist()
        // Back is sent through the activity's dispatcher on the UI thread; waiting for Executive
        // council makes each call start from the executive dashboard.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }; seen("Executive council")
    }

    @Test fun presidentOpensEveryOversightLink() {
        compose.signIn("president"); compose.showRoute("s63")
        // The executive dashboard is opened first, since opens returns to it and waits for its
        // text.
        seen("My KPN"); tap("Executive dashboard"); seen("Executive council")
        // Each link may list more than one acceptable text, such as an empty-list message, because
        // any one of them shows the screen has loaded.
        opens("Article review", "Pending:", "Nothing here yet")
        opens("Media review", "Flooded farm in Bagudo", "Market levy protest", "Nothing here yet")
        opens("Community reports", "Roof sheets blew off two classrooms")
        opens("Trusted reporters", "Fatima Abdullahi")
        opens("Partnerships & outreach", "Kebbi State Water Board")
        opens("Tracking map", "Tracked commitments")
        opens("Promise tracker", "PR-000")
        opens("Intelligence overview", "Sources enabled")
        opens("Review desk", "units on the desk")
        opens("Security desk", "Night raid near Manga farms")
        opens("Editorial assistant", "Total items")
    }

    @Test fun memberDashboardShowsTheRoleEnvelope() {
        compose.signIn("member"); compose.showRoute("s143")
        seen("My KPN"); seen("Unread notifications")
        // The scroll throws if no node's content description contains this prefix.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasContentDescription("Bar chart. My reports: ", substring = true))
    }
}
