/*
 * Checks that a reporter on route s214 sees the Newsroom heading with the Draft an article and
 * Upload media entries, each waited for by substring.
 */
package com.briberel.mobile.me

import com.briberel.mobile.appRule
import androidx.compose.ui.test.onAllNodesWithText
import com.briberel.mobile.showRoute
import com.briberel.mobile.signIn
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AllToolsTest {
    @get:Rule val compose = appRule()

    private fun seen(t: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(t, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test fun reporterSeesTheNewsroomTools() {
        compose.signIn("reporter"); compose.showRoute("s214")
        seen("Newsroom"); seen("Draft an article"); seen("Upload media")
    }
}
