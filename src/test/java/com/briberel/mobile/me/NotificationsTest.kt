/*
 * Checks the notification inbox and detail routes against the seeded server data. Tests that
 * delete a note or open one by id rely on which seeded user owns which notes, as the inline
 * comments record. shown is a one-time check, and seen polls it for up to five seconds.
 */
package com.briberel.mobile.me

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.briberel.mobile.app
import com.briberel.mobile.appRule
import com.briberel.mobile.showRoute
import com.briberel.mobile.signIn
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The inbox (s16) and a notification's detail (s62, s211) against the seeded notifications. */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    @get:Rule val compose = appRule()

    /**
     * A single synchronous check with no waiting. It is used inside compound waitUntil conditions.
     */
    private fun shown(t: String) = compose.onAllNodesWithText(t, substring = true).fetchSemanticsNodes().isNotEmpty()
    private fun seen(t: String) = compose.waitUntil(5_000) { shown(t) }

    @Test fun typeChipKeepsThatTypeOnly() {
        compose.signIn("president"); compose.showRoute("s16")
        seen("New opportunity"); compose.onNodeWithText("ANNOUNCEMENT").performClick()
        // Both conditions must hold together. An empty list would pass "opportunity gone" on its
        // own, so the announcement must still be present.
        compose.waitUntil(5_000) { !shown("New opportunity") && shown("New announcement") }
    }

    @Test fun openSourceOpensTheOpportunity() {
        compose.signIn("president"); compose.showRoute("s16")
        seen("New opportunity"); compose.onNodeWithText("New opportunity").performClick()
        // Tapping a row opens an item with an Open source action. Following that action has to
        // reach the linked opportunity's screen.
        compose.onNodeWithText("Open source").performClick()
        seen("Apply on official site")
    }

    // The auditor's welcome note (seed id 10) is read already and no other test reads the auditor's inbox.
    @Test fun deletedNotificationLeavesTheInbox() {
        compose.signIn("auditor"); compose.showRoute("s16")
        seen("Welcome to KPN"); compose.onNodeWithText("Welcome to KPN").performClick()
        compose.onNodeWithText("Details").performClick()
        seen("Delete"); compose.onNodeWithText("Delete").performClick()
        // Two nodes say Delete: the screen's button and the dialog's confirm button. Restricting
        // the match to a dialog ancestor picks the confirm button.
        compose.onNode(hasText("Delete") and hasAnyAncestor(isDialog())).performClick()
        compose.waitUntil(5_000) { !shown("Welcome to KPN") && shown("New announcement") }
        // Checks the server too, not only the UI. After the delete, no inbox entry may have id 10.
        runBlocking { check(compose.app.api.api.notifications().results.none { it.id == 10 }) }
    }

    // The zonal director holds 23 notifications, 20 a page: the welcome note (id 22) is on page 2.
    @Test fun notificationPastThePageOpensById() {
        compose.signIn("zonal"); compose.showRoute("s62/22")
        seen("Your account is ready.")
    }

    @Test fun notificationTheServerDoesNotHoldShowsEmpty() {
        compose.signIn("zonal"); compose.showRoute("s62/1")
        // An id the server does not hold falls back to the empty-inbox message, not an error.
        seen("No notifications right now")
    }
}
