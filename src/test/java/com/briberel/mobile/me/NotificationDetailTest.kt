/*
 * Checks the single-notification route, whose path ends in a notification id. The test expects the
 * user's own note to open with a delete confirmation, and another user's id to be reported as not
 * found.
 */
package com.briberel.mobile.me

import com.briberel.mobile.appRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.briberel.mobile.showRoute
import com.briberel.mobile.signIn
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationDetailTest {
    @get:Rule val compose = appRule()

    private fun seen(t: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(t, substring = true).fetchSemanticsNodes().isNotEmpty() }

    // The legal user's welcome note (seed id 13) is already read, so opening it changes nothing others read.
    @Test fun detailShowsTheNotificationAndAsksBeforeDeleting() {
        compose.signIn("legal"); compose.showRoute("s211/13")
        // The first Delete tap opens a confirmation dialog. The test checks that the dialog
        // appears and does not confirm it, so the seeded note stays in place.
        seen("Welcome to KPN"); compose.onNodeWithText("Delete").performClick()
        seen("Delete notification?")
    }

    @Test fun anotherUsersNotificationIsNotFound() {
        compose.signIn("legal"); compose.showRoute("s211/1")
        // Id 1 in the seed belongs to a different user, so the screen reports a miss and does not
        // show the notification.
        seen("could not find")
    }
}
