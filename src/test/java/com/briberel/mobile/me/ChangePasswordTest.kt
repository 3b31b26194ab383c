/*
 * Checks the change-password form as a member. One case expects the server to refuse a wrong
 * current password; the other expects mismatched new passwords to be refused. fill signs in, opens
 * the form, types into the first three editable fields in order and submits, so each test calls it
 * once.
 */
package com.briberel.mobile.me

import com.briberel.mobile.appRule
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.briberel.mobile.MainActivity
import com.briberel.mobile.showRoute
import com.briberel.mobile.signIn
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest {
    @get:Rule val compose = appRule()

    private fun fill(current: String, new: String, confirm: String) {
        compose.signIn("member")
        compose.showRoute("s59")
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput(current)
        fields[1].performTextInput(new)
        fields[2].performTextInput(confirm)
        // hasText matches the whole text exactly here.
        compose.onNode(hasText("Update password")).performClick()
    }

    private fun waitText(text: String) =
        compose.waitUntil(5_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test fun wrongCurrentPasswordShowsTheServersMessage() {
        fill("Wrong1234", "NewPass123", "NewPass123")
        waitText("Your current password is incorrect.")
    }

    @Test fun mismatchedNewPasswordsAreRefusedBeforeSending() {
        fill("Kpn12345", "NewPass123", "NewPass124")
        // performScrollToNode throws if no node has the message, so the scroll alone fails the
        // test when it is missing.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("The new passwords do not match."))
        waitText("The new passwords do not match.")
    }
}
