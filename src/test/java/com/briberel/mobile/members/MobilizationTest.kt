/*
 * Checks the mobilisation contacts list: filtering by gender, exporting to a user-picked document,
 * and the role refusal for plain members. The export test stands in for the system document picker
 * through Robolectric shadows and checks what the app writes to it.
 */
package com.briberel.mobile.members

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.onNodeWithText
import com.briberel.mobile.appRule
import java.io.ByteArrayOutputStream
import java.io.File
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import com.briberel.mobile.publicinfo.waitGone
import com.briberel.mobile.showRoute
import com.briberel.mobile.signIn
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MobilizationTest {
    @get:Rule val compose = appRule()

    /**
     * Counts matching nodes with no waiting. seen polls until the count is above zero.
     */
    private fun count(t: String) = compose.onAllNodesWithText(t, substring = true).fetchSemanticsNodes().size
    private fun seen(t: String) = compose.waitUntil(5_000) { count(t) > 0 }

    @Test fun genderFilterNarrowsTheContacts() {
        compose.signIn("secretary"); compose.showRoute("s71")
        seen("Abubakar Sani"); seen("Gender")
        // Zone, LGA, ward, gender, tier: the fourth picker is the gender one.
        compose.onAllNodesWithText("All")[3].performClick()
        // The chosen option is the last Female node, which is the open menu's entry and not an
        // earlier label or filter value.
        seen("Female"); compose.onAllNodesWithText("Female").onLast().performClick()
        compose.waitGone("Abubakar Sani", substring = true)
        seen("Aisha Umar")
    }

    @Test fun exportWritesThePickedDocument() {
        compose.signIn("secretary"); compose.showRoute("s71")
        seen("Abubakar Sani"); compose.onNodeWithText("Export").performClick()
        seen("Export format"); compose.onNodeWithText("CSV").performClick()
        // The document picker hands back a file URI; Robolectric passes what is written to it to this stream.
        val document = Uri.fromFile(File(compose.activity.cacheDir, "contacts.csv"))
        // Registers the stream before the result is delivered, so any write the app makes to this
        // URI is captured here.
        val written = ByteArrayOutputStream().also { shadowOf(compose.activity.contentResolver).registerOutputStream(document, it) }
        // Takes the picker intent the app launched when CSV was chosen. Replying to that same
        // intent routes the result to the waiting launcher.
        val picker = shadowOf(compose.activity).nextStartedActivityForResult
        // Acts as a successful document pick that returns the file URI as the chosen document.
        shadowOf(compose.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(document))
        // Passes once the captured CSV text includes a contact from the listed roster. waitForIdle
        // lets the export's writes run between polls.
        compose.waitUntil(5_000) { compose.waitForIdle(); written.toString().contains("Abubakar") }
    }

    @Test fun refusedWithoutMemberAccess() {
        compose.signIn("member"); compose.showRoute("s71")
        seen("This tool is not part of your role")
    }
}
