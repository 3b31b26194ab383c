/*
 * Robolectric tests for the s07 newsroom and s08 story routes: a text search that leads to a
 * story, filters chosen on another screen applied back to the list, and an unknown story id. Each
 * test goes through open, which signs in and reports network access before the route shows. see
 * and tap then poll the Compose semantics tree for up to five seconds, while gone checks absence
 * only once.
 */
package com.briberel.mobile.news

import com.briberel.mobile.appRule
import androidx.compose.ui.test.onAllNodesWithText
import com.briberel.mobile.MainActivity
import com.briberel.mobile.publicinfo.open
import com.briberel.mobile.publicinfo.see
import com.briberel.mobile.publicinfo.tap
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewsroomTest {
    @get:Rule val compose = appRule()

    /**
     * Asserts at once, without waiting, that no node carries exactly this text, so it is only
     * meaningful after a see has let the screen settle.
     */
    private fun gone(text: String) = assertTrue(compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty())

    @Test fun searchFindsAStoryThatOpensOnItsPage() {
        compose.open("s07")
        compose.see("Jega farmers report early harvest of dry-season rice")
        // The first node that accepts text input is taken as the search box.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("Zuru")
        compose.tap("Search")
        compose.tap("Zuru primary school gets new classroom block")
        compose.see("KPN Verified")
        // No Search text is left once the story page has replaced the newsroom.
        gone("Search")
    }

    @Test fun filtersChosenOnS26ComeBackToTheNewsroom() {
        compose.open("s07")
        compose.tap("Filters")
        compose.tap("Education")
        compose.tap("Show stories")
        compose.see("Zuru primary school gets new classroom block")
        // The farming story must be absent after the Education filter, so the filter narrowed the
        // list instead of only adding to it.
        gone("Jega farmers report early harvest of dry-season rice")
    }

    @Test fun anUnknownStoryShowsNotFound() {
        // The route names a story id that does not exist, and the not-found screen is recognised
        // by its way back home.
        compose.open("s08/no-such-story")
        compose.see("Go home")
    }
}
