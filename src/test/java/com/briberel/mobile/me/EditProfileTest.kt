/*
 * Edits the phone number on the profile form as the analyst and saves. It then polls the profile
 * read through compose.app.api until it returns the new number, and waits for the success message.
 */
package com.briberel.mobile.me

import com.briberel.mobile.appRule
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import com.briberel.mobile.app
import com.briberel.mobile.showRoute
import com.briberel.mobile.signIn
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EditProfileTest {
    @get:Rule val compose = appRule()

    private fun seen(t: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(t, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test fun savedPhoneReachesTheServer() {
        compose.signIn("analyst"); compose.showRoute("s58")
        seen("First name")
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Phone number"))
        // The phone field is found by its current value among editable fields, so the form must
        // have loaded the stored number first; performTextReplacement swaps the whole value.
        compose.onNode(hasSetTextAction() and hasText("+2348031087109")).performTextReplacement("+2348030000058")
        compose.onNodeWithText("Save changes").performClick()
        // waitForIdle before each read lets the save settle; the poll holds until the profile's
        // phone equals the new value.
        compose.waitUntil(5_000) { compose.waitForIdle(); runBlocking { compose.app.api.api.profile().phone } == "+2348030000058" }
        // Retries the scroll until the success message can be reached, since performScrollToNode
        // throws while it is absent.
        compose.waitUntil(5_000) { runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Profile updated.")) }.isSuccess }
    }
}
