/*
 * Checks the content manager's FAQ flow as the secretary. It adds, saves as a draft and publishes
 * a new entry, opens an existing entry's edit form, and checks the server's refusal of an
 * incomplete form. type writes into the editable field at a given index in screen order.
 */
package com.briberel.mobile.manage

import com.briberel.mobile.appRule
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import com.briberel.mobile.showRoute
import com.briberel.mobile.signIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ManageContentTest {
    @get:Rule val compose = appRule()

    private fun seen(t: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(t, substring = true).fetchSemanticsNodes().isNotEmpty() }
    private fun type(index: Int, text: String) = compose.onAllNodes(hasSetTextAction())[index].performTextInput(text)

    @Test fun newFaqIsAddedToTheList() {
        compose.signIn("secretary"); compose.showRoute("s99")
        // Several nodes can read FAQ; the first one is tapped.
        seen("FAQ"); compose.onAllNodesWithText("FAQ")[0].performClick()
        seen("Is membership free?"); compose.onNodeWithText("Add new").performClick()
        seen("New faq"); type(0, "Can I volunteer without joining?"); type(1, "Yes, contact your ward lead.")
        compose.onNodeWithText("Save draft").performClick(); seen("Saved.")
        compose.onNodeWithText("Publish").performClick()
        // Both the new entry and an existing one must be listed after publishing.
        seen("Can I volunteer without joining?"); seen("How do I change my password?")
        // An exact-text count of one shows the entry is listed once, not twice after both the save
        // and the publish.
        assertEquals(1, compose.onAllNodesWithText("Can I volunteer without joining?").fetchSemanticsNodes().size)
    }

    @Test fun editFormStartsFromTheStoredItem() {
        compose.signIn("secretary"); compose.showRoute("s100/faq/3")
        seen("Yes. Donations are voluntary")
    }

    @Test fun missingRequiredFieldShowsTheServersMessage() {
        compose.signIn("secretary"); compose.showRoute("s100/faq")
        // Only the first field is filled before saving.
        seen("Question"); type(0, "Only a question")
        compose.onNodeWithText("Save draft").performClick()
        seen("This field is required.")
    }
}
