package com.briberel.mobile.news

import com.briberel.mobile.appRule
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performTextInput
import com.briberel.mobile.MainActivity
import com.briberel.mobile.publicinfo.open
import com.briberel.mobile.publicinfo.see
import com.briberel.mobile.publicinfo.tap
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoryArchiveTest {
    @get:Rule val compose = appRule()

    // PromiseDeskTest may have added a promise by now, so the promise count is not read.
    private fun counts() = compose.onAllNodesWithText("Stories 11 · Updates 3 · Promises ", substring = true).fetchSemanticsNodes()

    @Test fun archiveSearchOpensTheStory() {
        compose.open("s28")
        compose.waitUntil(5_000) { counts().isNotEmpty() }
        compose.see("Archive contents")
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("Zuru")
        compose.tap("Search")
        compose.waitUntil(5_000) { counts().isEmpty() }
        // The counts line also goes while the search loads, so the scroll is retried until the result is there. The year chips
        // scroll too, so the screen's list (the first scrollable) is scrolled to the story below the chart.
        compose.waitUntil(5_000) {
            runCatching { compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("Zuru primary school gets new classroom block")) }.isSuccess
        }
        compose.tap("Zuru primary school gets new classroom block")
        compose.see("KPN Verified")
    }
}
