/*
 * Walks the join flow and Telegram linking. A @Before step clears the string fields and photo of
 * the shared JoinDraft, then gives the shadow ConnectivityManager's active network the internet
 * capability. Tests then either fill the steps through the UI with pick and fill, or set JoinDraft
 * directly and open a later step's route. The Telegram tests check the launched view intent and
 * the disconnect message.
 */
package com.briberel.mobile.join

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import com.briberel.mobile.MainActivity
import com.briberel.mobile.app
import com.briberel.mobile.rebuild.screens.JoinDraft
import com.briberel.mobile.appRule
import com.briberel.mobile.showRoute
import com.briberel.mobile.signIn
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class JoinTest {
    @get:Rule val compose = appRule()

    /** The app's cacheable GETs (places, roles) check for an internet connection first. */
    @Before fun online() {
        // JoinDraft is one shared instance, so values from an earlier test stay until cleared
        // here; zone, lga and ward are not reset, and the tests that use them set them themselves.
        JoinDraft.apply { firstName = ""; lastName = ""; username = ""; email = ""; phone = ""; gender = ""; password = ""; passwordConfirm = ""; photo = null }
        val cm = compose.app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Marks the current active network as having the internet capability.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    private fun seen(text: String, scroll: Boolean = true) = compose.waitUntil(5_000) {
        // Each poll first tries to scroll the text into view and ignores any failure; the check
        // itself is an exact match, not a substring one.
        if (scroll) runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text)) }
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }
    private fun pick(field: String, option: String) {
        // Waits for the field's current text, scrolls it into view and taps it to show the
        // options, then waits for the option and taps it; both waits pass scroll = false.
        seen(field, false); compose.onNodeWithText(field).performScrollTo().performClick(); seen(option, false); compose.onNodeWithText(option).performClick()
    }
    /**
     * Types each value into the editable field with the same index, so values must be given in the
     * on-screen order of the fields.
     */
    private fun fill(vararg values: String) = values.forEachIndexed { i, v -> compose.onAllNodes(hasSetTextAction())[i].performTextInput(v) }

    @Test fun joinRegistersAndContinuesToTelegram() {
        compose.showRoute("s23")
        pick("Select gender", "Male")
        fill("Bala", "Dogo", "baladogo", "bala@kpn.example", "08030000000")
        // Indices 5 and 6 take the same password, so the account step's match check passes.
        compose.onAllNodes(hasSetTextAction())[5].performTextInput("Secret123")
        compose.onAllNodes(hasSetTextAction())[6].performTextInput("Secret123")
        compose.onNodeWithText("Next").performClick()
        pick("Select zone", "Kebbi North")
        // Each following picker is found by the text it shows at that moment.
        pick("Select zone first", "Argungu")
        pick("Select LGA first", "Gulma")
        compose.onNodeWithText("Continue").performClick()
        seen("General Member")
        compose.onNodeWithText("Submit application").performClick()
        seen("Open Telegram now")
    }

    @Test fun telegramConnectOpensTheBotLink() {
        compose.signIn("applicant"); compose.showRoute("s141")
        seen("Open Telegram", false); compose.onNodeWithText("Open Telegram").performClick()
        // peekNextStartedActivity only looks; the poll holds until the tap has started an
        // activity, which nextStartedActivity then takes.
        compose.waitUntil(5_000) { shadowOf(compose.activity).peekNextStartedActivity() != null }
        val opened = shadowOf(compose.activity).nextStartedActivity
        // The URI must begin with the bot link prefix up to start=, whatever value follows.
        assertEquals(Intent.ACTION_VIEW, opened.action); assertTrue(opened.dataString!!.startsWith("https://telegram.example/kpn_local_bot?start="))
    }

    @Test fun mismatchedPasswordsStayOnTheAccountStep() {
        compose.showRoute("s23")
        pick("Select gender", "Female")
        fill("Bala", "Dogo", "bala2", "bala2@kpn.example", "0803")
        compose.onAllNodes(hasSetTextAction())[5].performTextInput("Secret123")
        compose.onAllNodes(hasSetTextAction())[6].performTextInput("Secret124")
        compose.onNodeWithText("Next").performClick()
        // assertExists does not wait, so the message must be on screen as soon as the click has
        // been handled.
        compose.onNodeWithText("Passwords do not match.").assertExists()
    }

    @Test fun refusedRegistrationShowsTheServerMessage() {
        // Filling the whole draft lets the test open the submit step directly; the username member
        // is expected to be refused with the server's duplicate-username text.
        JoinDraft.apply { firstName = "A"; lastName = "B"; username = "member"; email = "x@kpn.example"; phone = "1"; gender = "Male"; password = "Secret123"; passwordConfirm = "Secret123"; zone = 1; lga = 1; ward = 1; photo = null }
        compose.showRoute("s24")
        seen("General Member")
        compose.onNodeWithText("Submit application").performClick()
        seen("A user with that username already exists.")
    }

    @Test fun vacantRolesOfThePlaceAreOffered() {
        // Only the place is set; the other fields keep the values cleared before the test.
        JoinDraft.apply { zone = 2; lga = 7; ward = 20 }
        compose.showRoute("s24")
        seen("Vacant")
    }

    @Test fun telegramMembershipShowsStatusAndDisconnects() {
        compose.signIn("president")
        compose.showRoute("s18")
        seen("@president_kpn")
        seen("Disconnect")
        // performScrollTo brings the button into view before the tap.
        compose.onNodeWithText("Disconnect").performScrollTo()
        compose.onNodeWithText("Disconnect").performClick()
        seen("Telegram disconnected.")
    }
}
