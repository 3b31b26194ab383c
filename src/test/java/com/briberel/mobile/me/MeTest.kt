/*
 * Checks the signed-in user's own screens: the profile card, role-specific tools, sign-out
 * confirmation and the membership card. Every test first signs in as a seeded role, then opens a
 * route and waits on substring text matches.
 */
package com.briberel.mobile.me

import com.briberel.mobile.appRule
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
class MeTest {
    @get:Rule val compose = appRule()

    /**
     * Waits up to five seconds for text containing t. A timeout throws and fails the test.
     */
    private fun seen(t: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(t, substring = true).fetchSemanticsNodes().isNotEmpty() }
    /**
     * Finds the single node that supports scroll-to-node and scrolls it until a node containing t
     * is composed. Rows that are off-screen in a lazy list do not exist until this runs. onNode
     * throws if more than one node matches.
     */
    private fun scrollTo(t: String) = compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(t, substring = true))

    @Test fun meCardOpensTheProfile() {
        compose.signIn("member"); compose.showRoute("s15")
        seen("Amina Bello"); compose.onNodeWithText("Profile, dashboards and notifications").performClick()
        seen("Verified member"); seen("Membership Card")
    }

    @Test fun profileOffersTheNewsroomToolsToAReporter() {
        compose.signIn("reporter"); compose.showRoute("s212")
        // The tools entry is below the fold, so the test scrolls to it first and only then checks
        // for the section label.
        seen("Sadiq Bello"); scrollTo("Write Article"); seen("More tools")
    }

    @Test fun signOutRowAsksForConfirmation() {
        compose.signIn("member"); compose.showRoute("s15")
        seen("Amina Bello"); scrollTo("Sign out"); compose.onNodeWithText("Sign out").performClick()
        // Tapping the row only opens a confirmation prompt, so the test stops there and the
        // session is not ended.
        seen("Sign out?")
    }

    @Test fun membershipCardShowsTheSignedInMember() {
        compose.signIn("member"); compose.showRoute("s61")
        seen("Membership card"); seen("Amina Bello"); seen("Printable ID tag")
    }
}
