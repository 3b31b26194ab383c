package com.briberel.mobile.me

import com.briberel.mobile.appRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.briberel.mobile.showRoute
import com.briberel.mobile.signIn
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule val compose = appRule()

    private fun seen(t: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(t, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test fun settingsOpenAppearance() {
        compose.signIn("member"); compose.showRoute("s60")
        seen("Push alerts"); compose.onNodeWithText("System, Light or Dark", substring = true).performClick()
        seen("Choose how KPN looks on this device.")
    }
}
