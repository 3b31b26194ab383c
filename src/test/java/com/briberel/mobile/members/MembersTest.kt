/*
 * Checks member management as the president role: searching and filtering the roster, syncing,
 * approving and deciding applications, disciplinary forms, position swaps, filtered lists and the
 * staff directory. Text checks use substring matching. Actions that need confirmation tap a second
 * matching button restricted to a dialog ancestor. Several tests rely on specific seeded member
 * ids in their routes.
 */
package com.briberel.mobile.members

import com.briberel.mobile.appRule
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.isDialog
import org.junit.Assert.assertTrue
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.briberel.mobile.MainActivity
import com.briberel.mobile.publicinfo.waitGone
import com.briberel.mobile.showRoute
import com.briberel.mobile.signIn
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MembersTest {
    @get:Rule val compose = appRule()

    /**
     * Polls up to five seconds for a node containing the text. A timeout fails the test.
     */
    private fun waitText(text: String) =
        compose.waitUntil(5_000) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * A single check with no wait, used in assertions and compound waitUntil conditions.
     */
    private fun absent(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isEmpty()

    @Test fun serverSearchFindsAMemberPastTheFirstPage() {
        compose.signIn("president")
        compose.showRoute("s66")
        waitText("Danjuma Sakaba")
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Zainab")
        // The search runs only when this control is tapped. Typing alone does not query the
        // server.
        compose.onNode(hasText("Search / filter Members list")).performClick()
        // The count text confirms the server search returned exactly one result, not the cached
        // first page.
        waitText("Zainab Aliyu"); waitText("1 members")
        compose.onNode(hasText("Zainab Aliyu")).performClick()
        waitText("Name : Zainab Aliyu")
    }

    @Test fun statusFilterShowsOnlyThatStatus() {
        compose.signIn("president")
        compose.showRoute("s66")
        waitText("Danjuma Sakaba")
        // Selected is defined only on selectable chips, which separates the status filter chip
        // from any member row showing a Pending label.
        compose.onNode(hasText("Pending") and SemanticsMatcher.keyIsDefined(SemanticsProperties.Selected)).performClick()
        compose.waitUntil(5_000) { absent("Danjuma Sakaba") && !absent("Hadiza Bagudo") }
    }

    @Test fun syncShowsTheWholeRoster() {
        compose.signIn("president")
        compose.showRoute("s66")
        waitText("Danjuma Sakaba")
        // Before syncing, only the first page is loaded, so this member must not be shown yet.
        assertTrue(absent("Abubakar Sani"))
        compose.onNode(hasText("Sync")).performClick()
        waitText("Abubakar Sani")
        // Matching a vertical scroll range picks the main list rather than another scrollable
        // node, such as a horizontal chip row.
        compose.onNode(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
            .performScrollToNode(hasText("Members synced."))
    }

    @Test fun approvingAPendingMemberFromTheDetailChangesTheirStatus() {
        compose.signIn("president")
        compose.showRoute("s66")
        waitText("Lawal Augie")
        compose.onNode(hasText("Lawal Augie")).performClick()
        waitText("Member profile visible")
        compose.onNode(hasText("Approve") and hasClickAction()).performClick()
        // The second Approve is the dialog's confirm button. The first tap only opened the dialog.
        compose.onNode(hasText("Approve") and hasClickAction() and hasAnyAncestor(isDialog())).performClick()
        // One node must hold both texts, meaning the member's row now carries the Verified status.
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Lawal Augie") and hasText("Verified")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test fun resentInviteReachesTheMembersNotifications() {
        compose.signIn("president")
        compose.showRoute("s67/20")
        waitText("Safiya Gwandu")
        compose.onNode(hasText("Resend invite")).performScrollTo().performClick()
        waitText("Invite sent.")
        // Signs in again as the invited user, so the inbox shown is theirs and the invite is
        // checked from the receiving side.
        compose.signIn("safiya")
        compose.showRoute("s16")
        waitText("Invitation to KPN")
    }

    @Test fun suspendSendsTheFormAndShowsTheResult() {
        compose.signIn("president")
        compose.showRoute("s110/19")
        waitText("Rabiu Kalgo")
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Missed meetings")
        // The action button is below the form, so the test scrolls to the clickable node, not to
        // the label text alone.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Suspend membership") and hasClickAction())
        compose.onNode(hasText("Suspend membership") and hasClickAction()).performClick()
        waitText("done for Rabiu Kalgo")
    }

    @Test fun refusedActionShowsTheServersMessage() {
        compose.signIn("president")
        compose.showRoute("s112/21")
        waitText("Idris Yauri")
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Dismiss member") and hasClickAction())
        compose.onNode(hasText("Dismiss member") and hasClickAction()).performClick()
        // Submitting with the required field empty returns the server's field error, and the
        // screen shows it unchanged.
        waitText("This field is required.")
    }

    @Test fun swapPositionsExchangesTwoLeadersRoles() {
        compose.signIn("president")
        compose.showRoute("s113/8")
        waitText("Bashir Ahmed")
        // The position picker is taken to be the first editable field on the screen.
        val picker = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.EditableText)).onFirst()
        // Clicking is repeated inside the poll because the picker's options may not have loaded
        // when first opened. The wait ends once the other leader's name is listed.
        compose.waitUntil(5_000) { picker.performClick(); compose.onAllNodes(hasText("Rukayya Jega", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("Rukayya Jega", substring = true)).performClick()
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Swap positions") and hasClickAction())
        compose.onNode(hasText("Swap positions") and hasClickAction()).performClick()
        waitText("done for Bashir Ahmed")
    }

    @Test fun womenMembersListsOnlyWomen() {
        compose.signIn("president")
        compose.showRoute("s114")
        waitText("Amina Bello")
        compose.onNode(hasText("Abubakar Sani")).assertDoesNotExist()
    }

    @Test fun staffDirectoryListsOfficeHolders() {
        // The directory is an offline-cached read: the emulated network must report internet.
        val cm = compose.activity.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The shadow connectivity manager reports the active network with internet capability, so
        // the app attempts the online fetch.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        compose.signIn("president")
        compose.showRoute("s115")
        waitText("Hauwa Musa")
    }

    @Test fun approvedApplicantLeavesThePendingList() {
        compose.signIn("president")
        compose.showRoute("s69")
        waitText("Nasiru Haruna")
        compose.onNode(hasText("Nasiru Haruna", substring = true)).performClick()
        waitText("Role asked")
        compose.onNode(hasText("Approve") and hasClickAction()).performClick()
        // OK confirms the approval dialog opened by Approve.
        compose.onNode(hasText("OK")).performClick()
        waitText("Pending members")
        // waitGone comes from the publicinfo test helpers. Here it waits for the approved
        // applicant to leave the pending list.
        compose.waitGone("Nasiru Haruna", substring = true)
    }

    @Test fun decidingAnAlreadyDecidedMemberShowsTheServersMessage() {
        compose.signIn("president")
        compose.showRoute("s70/15")
        waitText("Role asked")
        compose.onNode(hasText("Reject") and hasClickAction()).performClick()
        compose.onNode(hasText("OK")).performClick()
        // Application 15 is already decided in the seed, so the server's refusal must be shown
        // rather than a success.
        waitText("This application was already decided.")
    }
}
