/*
 * Runs the sign-in, password-recovery and sign-out screens against the seeded local server through
 * appRule. Each test either opens a route directly with showRoute and fills text fields in their
 * on-screen order, or first signs a seeded user in through the harness. It then waits up to ten
 * seconds for a message from the resulting screen. Some tests also check the session store.
 */
package com.briberel.mobile.auth

import com.briberel.mobile.appRule
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.briberel.mobile.MainActivity
import com.briberel.mobile.SEED_PASSWORD
import com.briberel.mobile.app
import com.briberel.mobile.showRoute
import com.briberel.mobile.signIn
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountAccessTest {
    @get:Rule val compose = appRule()

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Fields are picked by position among the nodes that accept text, so reordering the inputs on
     * a screen changes which value goes where.
     */
    private fun field(index: Int) = compose.onAllNodes(hasSetTextAction())[index]

    private fun signInWith(username: String, password: String) {
        // Opens "s03" as the start route; field 0 receives the username and field 1 the password.
        compose.showRoute("s03")
        field(0).performTextInput(username)
        field(1).performTextInput(password)
        compose.onNodeWithText("Sign in").performClick()
    }

    @Test fun applicantSignsInAndWaitsForApproval() {
        signInWith("applicant", SEED_PASSWORD)
        waitForText("Application under review")
    }

    @Test fun suspendedMemberLandsOnRestrictedNotice() {
        signInWith("restricted", SEED_PASSWORD)
        waitForText("Membership suspended")
    }

    @Test fun wrongPasswordIsRefused() {
        signInWith("member", "not-the-password")
        waitForText("Incorrect username or password.")
    }

    @Test fun forgotPasswordSendsResetLink() {
        compose.showRoute("s21")
        field(0).performTextInput("member@kpn.example")
        compose.onNodeWithText("Send reset link").performClick()
        waitForText("a reset link is on its way")
    }

    @Test fun resetWithUnknownTokenShowsServerMessage() {
        compose.showRoute("s22")
        // The four values go into fields 0 to 3 in that order.
        listOf("2", "nope", "NewPass123", "NewPass123").forEachIndexed { i, text -> field(i).performTextInput(text) }
        compose.onNodeWithText("Save password").performClick()
        waitForText("The reset link is invalid or has expired.")
    }

    @Test fun signOutClearsSessionAndReturnsToWelcome() {
        compose.signIn("member")
        compose.showRoute("s155")
        compose.onNodeWithText("Sign out").performClick()
        waitForText("Welcome to KPN")
        // Waiting separately for the access token to become null allows the session to be cleared
        // after the welcome text has already appeared.
        compose.waitUntil(10_000) { compose.app.session.access() == null }
        assertNull(compose.app.session.refresh())
    }

    @Test fun refusedRefreshEndsOnSessionExpired() {
        compose.signIn("member")
        // Overwrites the signed-in tokens with values the server does not accept. The call below,
        // made through safe, must then end on the session-ended message with the access token
        // cleared.
        compose.app.session.save("stale-access", "stale-refresh")
        kotlinx.coroutines.runBlocking { compose.app.api.safe { compose.app.api.api.me() } }
        waitForText("Your session has ended")
        assertNull(compose.app.session.access())
    }
}
