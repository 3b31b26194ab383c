/*
 * Robolectric tests for the s128 media upload screen, signed in as a reporter: uploading with no
 * file chosen, and uploading a picked photo. The file picker is answered by returning a temporary
 * file URI as the result of the activity the screen started. Success is checked by reading the
 * user's media through the app's API instead of the screen.
 */
package com.briberel.mobile.reports

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.briberel.mobile.MainActivity
import com.briberel.mobile.app
import com.briberel.mobile.appRule
import com.briberel.mobile.showRoute
import com.briberel.mobile.signIn
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MediaUploadTest {
    // Screens go back after a network call; effects resume on the main looper as they do on a device.
    @get:Rule val compose = appRule()

    /**
     * An exact-text wait, polled for up to five seconds.
     */
    private fun waitFor(text: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test fun uploadWithoutAFileIsRefused() {
        compose.signIn("reporter"); compose.showRoute("s128")
        // Nothing has been picked, so the upload must show the choose-first message.
        compose.onNodeWithText("Upload for review").performClick()
        waitFor("Choose photos or video first.")
    }

    @Test fun reporterUploadsAPickedPhoto() {
        compose.signIn("reporter"); compose.showRoute("s128")
        // The first text field takes the title that is later looked for in the API's media list.
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Rainfall in Jega")
        compose.onNodeWithText("Choose photos or video").performScrollTo().performClick()
        // The picked file is a 64-byte temp file holding the bytes 0 to 63 under a .jpg name.
        val photo = File.createTempFile("kpn", ".jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val shadow = shadowOf(compose.activity)
        // Answers the intent started by the Choose tap with RESULT_OK and the file URI, on the UI
        // thread where activity results arrive.
        compose.runOnUiThread { shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo))) }
        waitFor("File selected — choose another")
        compose.onNodeWithText("Upload for review").performClick()
        // Each poll lets the UI settle, then lists the user's media through the API and looks for
        // an item with the typed title.
        compose.waitUntil(5_000) { compose.waitForIdle(); runBlocking { compose.app.api.api.myMedia().results.any { it.title == "Rainfall in Jega" } } }
    }
}
