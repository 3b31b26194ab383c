/*
 * Checks the settings route: the appearance entry, and deactivating a push device. The device test
 * registers its own token through the raw API before the screen opens, so the screen has a device
 * row to deactivate.
 */
package com.briberel.mobile.me

import com.briberel.mobile.appRule
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import com.briberel.mobile.app
import com.briberel.mobile.data.DeviceRegistration
import kotlinx.coroutines.runBlocking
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
        // A substring match is needed because the row's label holds more text than this option
        // list.
        seen("Push alerts"); compose.onNodeWithText("System, Light or Dark", substring = true).performClick()
        seen("Choose how KPN looks on this device.")
    }

    // A device registered here for the ward lead, so no seeded device changes.
    @Test fun deactivatingADeviceTurnsItsAlertsOff() {
        compose.signIn("wardlead")
        // Runs blocking on the test thread so the registration has finished before the settings
        // screen loads its device list.
        runBlocking { compose.app.api.api.registerDevice(DeviceRegistration(token = "a13-settings-token", device_id = "a13-test")) }
        compose.showRoute("s60")
        // performScrollToNode throws while the device row is not yet loaded or composed. Wrapping
        // it in runCatching turns each failure into another poll until the row appears or five
        // seconds pass.
        compose.waitUntil(5_000) { runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Deactivate this device")) }.isSuccess }
        compose.onNodeWithText("Deactivate this device").performClick()
        // The confirmation appears further down the scrolling screen, so the same retry-by-scroll
        // is needed before the plain text wait.
        compose.waitUntil(5_000) { runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Device deactivated.")) }.isSuccess }
        seen("Device deactivated.")
    }
}
