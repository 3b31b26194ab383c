package com.briberel.mobile.me

import com.briberel.mobile.appRule
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollToNode
import com.briberel.mobile.showRoute
import com.briberel.mobile.signIn
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DashboardsTest {
    @get:Rule val compose = appRule()

    private fun seen(t: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(t, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test fun myDashboardShowsItsFiguresAndTools() {
        compose.signIn("member"); compose.showRoute("s63")
        seen("Upcoming events")
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Your tools"))
        seen("Manage content")
    }

    @Test fun memberDashboardShowsTheRoleEnvelope() {
        compose.signIn("member"); compose.showRoute("s143")
        seen("My KPN"); seen("Unread notifications")
    }
}
