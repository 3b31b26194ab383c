/*
 * Checks the ID tag screens by running the whole app under Robolectric. Each test signs in as a
 * seeded role, opens a route directly, and waits for on-screen text, because the screens load
 * asynchronously. The download test also reads the saved file back from the app's cache directory,
 * so it proves the bytes were written and not only announced.
 */
package com.briberel.mobile.me

import com.briberel.mobile.appRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.briberel.mobile.app
import com.briberel.mobile.showRoute
import com.briberel.mobile.signIn
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IdTagTest {
    @get:Rule val compose = appRule()

    /**
     * Polls for up to five seconds for any node whose text contains t. If the text never appears,
     * waitUntil throws, and that timeout is how the test fails.
     */
    private fun seen(t: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(t, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test fun downloadKeepsThePdfOnTheDevice() {
        val me = compose.signIn("member"); compose.showRoute("s204")
        seen("Member ID"); compose.onNodeWithText("Download").performClick()
        seen("ID tag saved on this device.")
        // The stored path includes the signed-in user's id, which is why signIn's return value is
        // kept. A real PDF file starts with the bytes %PDF.
        assertTrue(java.io.File(compose.app.cacheDir, "idtag/${me.id}/id-tag.pdf").readText().startsWith("%PDF"))
    }

    @Test fun downloadRefusedShowsTheServersMessage() {
        compose.signIn("applicant"); compose.showRoute("s204")
        seen("Member ID"); compose.onNodeWithText("Download").performClick()
        seen("The ID tag is available to verified members only.")
    }

    @Test fun viewerWithoutASavedTagSaysSo() {
        compose.signIn("member"); compose.showRoute("s213")
        seen("No ID tag is saved on this device yet.")
    }
}
